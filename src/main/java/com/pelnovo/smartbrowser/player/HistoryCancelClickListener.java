/*
 * Dismisses the history confirmation dialog it was built with when its cancel button is tapped,
 * leaving the history list and database unchanged.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class HistoryCancelClickListener implements View.OnClickListener {
    final HistoryDeleteLongClickListener parent;
    private final CustomDialog mydialog;

    HistoryCancelClickListener(HistoryDeleteLongClickListener parent, CustomDialog mydialog) {
        this.parent = parent;
        this.mydialog = mydialog;
    }

    @Override
    public void onClick(View view) {
        this.mydialog.dismiss();
    }
}
