/*
 * Deletes every entry of the fragment's loaded history from the VideoHistory table in one DAO
 * call, then reloads, updates the empty view and notifies the adapter before closing the dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import java.sql.SQLException;

class HistoryClearClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    private final CustomDialog mydialog;

    HistoryClearClickListener(HistoryFragment fragment, CustomDialog mydialog) {
        this.fragment = fragment;
        this.mydialog = mydialog;
    }

    @Override
    public void onClick(View view) {
        try {
            this.fragment.dbHelper.getVideoHistoryDao().delete(this.fragment.history);
            // The list is reloaded from the database rather than cleared, so the adapter shows
            // whatever rows remain.
            this.fragment.history = this.fragment.loadHistory();
            this.fragment.updateEmptyView();
            this.fragment.adapter.notifyDataSetChanged();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        this.mydialog.dismiss();
    }
}
