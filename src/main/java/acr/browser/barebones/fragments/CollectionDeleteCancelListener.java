/*
 * Handles the cancel button of the single-collection delete confirmation by dismissing the dialog,
 * leaving the stored collection and its list untouched.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CollectionDeleteCancelListener implements View.OnClickListener {

    final CollectionDeleteDialogListener deleteDialogListener;

    private final CustomDialog dialog;

    CollectionDeleteCancelListener(CollectionDeleteDialogListener cdd, CustomDialog d) {
        this.deleteDialogListener = cdd;
        this.dialog = d;
    }

    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
