/*
 * Cancel button of the single-download delete dialog that DownloadLongClickListener opens.
 * Dismissing the dialog is its whole action, so the chosen download and its record stay as they
 * are.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.view.View;

class DeleteCancelListener implements View.OnClickListener {
    private final CustomDeleteDialog dialog;
    final DownloadLongClickListener parent;

    DeleteCancelListener(DownloadLongClickListener downloadLongClickListener, CustomDeleteDialog customDeleteDialog) {
        this.parent = downloadLongClickListener;
        this.dialog = customDeleteDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
