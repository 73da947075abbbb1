/*
 * Button listener for a HistoryFragment dialog that only dismisses the given CustomDialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final HistoryFragment fragment;
    private final CustomDialog dialog;

    DismissClickListener(HistoryFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
