/*
 * Click listener for a CustomDeleteDialog shown from DownloadListActivity. It only dismisses the
 * dialog, so nothing is deleted or refreshed, which suits a cancel button.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    private final CustomDeleteDialog dialog;
    final DownloadListActivity activity;

    DialogDismissListener(DownloadListActivity downloadListActivity, CustomDeleteDialog customDeleteDialog) {
        this.activity = downloadListActivity;
        this.dialog = customDeleteDialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
