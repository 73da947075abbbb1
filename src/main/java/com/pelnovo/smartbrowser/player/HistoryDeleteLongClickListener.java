/*
 * On a long press in the history list, shows a confirmation dialog with that entry's title;
 * confirming deletes the entry at that position through HistoryDeleteClickListener, cancelling
 * only closes the dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoHistory;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;
import android.widget.AdapterView;

import haomiao.browser.skydog.R;

class HistoryDeleteLongClickListener implements AdapterView.OnItemLongClickListener {
    final HistoryFragment fragment;

    HistoryDeleteLongClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes the fragment's history list, the same list HistoryListAdapter draws
        // its rows from.
        VideoHistory historyinfos = this.fragment.history.get(position);
        CustomDialog mydialog = new CustomDialog(this.fragment.getActivity(), R.style.mydialogstyle, R.layout.customdialog);
        mydialog.show();
        mydialog.setMessage("" + historyinfos.videotitle + "");
        mydialog.setConfirmListener(new HistoryDeleteClickListener(this, position, mydialog));
        mydialog.setCancelListener(new HistoryCancelClickListener(this, mydialog));
        return true;
    }
}
