/*
 * Handles the confirm button of the single-history delete dialog, reaching the history fragment
 * through the dialog and long-click listeners.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class HistoryDeleteConfirmListener implements View.OnClickListener {

    final HistoryDeleteDialogListener deleteDialogListener;

    private final CustomDialog dialog;
    private final int position;

    HistoryDeleteConfirmListener(HistoryDeleteDialogListener l, int p, CustomDialog d) {
        deleteDialogListener = l;
        position = p;
        dialog = d;
    }

    public void onClick(View v) {
        // The list position counts from the end of items, so with 5 items, position 0 deletes
        // items[4]. The list is then reloaded from the database and redrawn.
        deleteDialogListener.longClickListener.historyFragment.dbHandler.deleteHistory(deleteDialogListener.longClickListener.historyFragment.items.get(deleteDialogListener.longClickListener.historyFragment.items.size() - 1 - position).getUrl());
        deleteDialogListener.longClickListener.historyFragment.items = deleteDialogListener.longClickListener.historyFragment.dbHandler.getAllHistoryItems();
        deleteDialogListener.longClickListener.historyFragment.refreshData();
        dialog.dismiss();
    }
}
