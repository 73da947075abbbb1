/*
 * Handles the confirm button of the clear-all-history dialog. It deletes all history, refreshes
 * the history fragment and the pager adapter, then dismisses the dialog.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class HistoryClearConfirmListener implements View.OnClickListener {

    final HistoryAndCollectionTabsFragmentActivity activity;

    private final CustomDialog dialog;

    HistoryClearConfirmListener(HistoryAndCollectionTabsFragmentActivity a, CustomDialog d) {
        activity = a;
        dialog = d;
    }

    public void onClick(View v) {
        // If the history fragment does not exist, no history is deleted, but the dialog is still
        // dismissed.
        if (activity.historyFragment != null) {
            new DatabaseHandler(activity).deleteAllHistory();
            activity.historyFragment.refreshData();
            activity.pagerAdapter.notifyDataSetChanged();
        }
        dialog.dismiss();
    }
}
