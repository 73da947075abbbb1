/*
 * Dismisses the dialog it was built with when tapped, with no other change to the fragment or its
 * data.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final CatchFragment fragment;
    private final CustomDialog mydialog;

    CancelDialogClickListener(CatchFragment fragment, CustomDialog mydialog) {
        this.fragment = fragment;
        this.mydialog = mydialog;
    }

    @Override
    public void onClick(View view) {
        this.mydialog.dismiss();
    }
}
