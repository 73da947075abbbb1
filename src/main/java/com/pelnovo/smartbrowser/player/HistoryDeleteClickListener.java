/*
 * Deletes the one history entry at the position captured when the dialog opened, then reloads the
 * history and refreshes the empty view and adapter before closing the dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import java.sql.SQLException;

class HistoryDeleteClickListener implements View.OnClickListener {
    final HistoryDeleteLongClickListener parent;
    private final int position;
    private final CustomDialog mydialog;

    HistoryDeleteClickListener(HistoryDeleteLongClickListener parent, int position, CustomDialog mydialog) {
        this.parent = parent;
        this.position = position;
        this.mydialog = mydialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // The position is read against the current history list, so it must still point at the
            // same row as at the long press.
            this.parent.fragment.dbHelper.getVideoHistoryDao().delete(this.parent.fragment.history.get(this.position));
            this.parent.fragment.history = this.parent.fragment.loadHistory();
            this.parent.fragment.updateEmptyView();
            this.parent.fragment.adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        this.mydialog.dismiss();
    }
}
