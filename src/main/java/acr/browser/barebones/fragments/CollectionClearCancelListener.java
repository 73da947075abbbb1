/*
 * Handles the cancel button of the clear-all-collections dialog by dismissing that dialog; nothing
 * is deleted, and the stored activity is not read.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CollectionClearCancelListener implements View.OnClickListener {

    final HistoryAndCollectionTabsFragmentActivity activity;

    private final CustomDialog dialog;

    CollectionClearCancelListener(HistoryAndCollectionTabsFragmentActivity a, CustomDialog d) {
        activity = a;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
