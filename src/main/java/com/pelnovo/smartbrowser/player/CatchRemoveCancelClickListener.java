/*
 * Cancel button for the CustomDialog raised by CatchItemLongClickListener: it only dismisses that
 * dialog and changes nothing else.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CatchRemoveCancelClickListener implements View.OnClickListener {
    final CatchItemLongClickListener parent;
    private final CustomDialog dialog;

    CatchRemoveCancelClickListener(CatchItemLongClickListener parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
