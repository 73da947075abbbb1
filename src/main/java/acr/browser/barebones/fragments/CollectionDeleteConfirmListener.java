/*
 * Handles the confirm button of the single-collection delete dialog, reaching the collection
 * fragment through the dialog listener and its long-click listener.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CollectionDeleteConfirmListener implements View.OnClickListener {

    final CollectionDeleteDialogListener deleteDialogListener;

    private final CustomDialog dialog;
    private final int position;

    CollectionDeleteConfirmListener(CollectionDeleteDialogListener cdd, int p, CustomDialog d) {
        this.deleteDialogListener = cdd;
        this.position = p;
        this.dialog = d;
    }

    /**
     * Deletes by the URL of the item at the long-pressed position, which indexes items directly
     * with no reversal. Items is then reloaded from the database before refreshData, so the list
     * matches the stored rows.
     */
    public void onClick(View v) {
        deleteDialogListener.longClickListener.collectionFragment.dbHandler.deleteCollection(deleteDialogListener.longClickListener.collectionFragment.items.get(position).getUrl());
        deleteDialogListener.longClickListener.collectionFragment.items = deleteDialogListener.longClickListener.collectionFragment.dbHandler.getAllCollection();
        deleteDialogListener.longClickListener.collectionFragment.refreshData();
        dialog.dismiss();
    }
}
