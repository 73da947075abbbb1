/*
 * Handles the cancel button of the clear-all-history dialog by dismissing it; history stays
 * intact, and the stored activity is not read.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class HistoryClearCancelListener implements View.OnClickListener {

    final HistoryAndCollectionTabsFragmentActivity activity;

    private final CustomDialog dialog;

    HistoryClearCancelListener(HistoryAndCollectionTabsFragmentActivity a, CustomDialog d) {
        activity = a;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
