/*
 * Handles the confirm button of the clear-all-collections dialog. It wipes every collection record
 * through a fresh DatabaseHandler, refreshes the collection fragment, then dismisses the dialog.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CollectionClearConfirmListener implements View.OnClickListener {

    final HistoryAndCollectionTabsFragmentActivity activity;

    private final CustomDialog dialog;

    CollectionClearConfirmListener(HistoryAndCollectionTabsFragmentActivity a, CustomDialog d) {
        activity = a;
        dialog = d;
    }

    public void onClick(View v) {
        if (activity.collectionFragment != null) {
            new DatabaseHandler(activity).deleteAllCollection();
            activity.collectionFragment.refreshData();
        } else {
            activity.collectionFragment = new CollectionFragment();
            new DatabaseHandler(activity).deleteAllCollection();
            activity.collectionFragment.refreshData();
        }
        dialog.dismiss();
    }
}
