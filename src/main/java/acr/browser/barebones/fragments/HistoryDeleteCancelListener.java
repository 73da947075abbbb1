/*
 * Handles the cancel button of the single-history delete confirmation by dismissing the dialog
 * without changing stored history or the list.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class HistoryDeleteCancelListener implements View.OnClickListener {

    final HistoryDeleteDialogListener deleteDialogListener;

    private final CustomDialog dialog;

    HistoryDeleteCancelListener(HistoryDeleteDialogListener l, CustomDialog d) {
        deleteDialogListener = l;
        dialog = d;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
