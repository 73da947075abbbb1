/*
 * On a long press in the fragment's top video list, opens a confirmation dialog showing that
 * video's title, with CatchRemoveClickListener on confirm and CatchRemoveCancelClickListener on
 * cancel.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;
import android.widget.AdapterView;

import haomiao.browser.skydog.R;

class CatchItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CatchFragment fragment;

    CatchItemLongClickListener(CatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes topVideos directly, so that list must match the rows the list view
        // shows.
        VideoInfos videoInfos = this.fragment.topVideos.get(position);
        CustomDialog mydialog = new CustomDialog(this.fragment.getActivity(), R.style.mydialogstyle, R.layout.customdialog);
        mydialog.show();
        mydialog.setMessage("" + videoInfos.title + "");
        mydialog.setConfirmListener(new CatchRemoveClickListener(this, videoInfos, mydialog));
        mydialog.setCancelListener(new CatchRemoveCancelClickListener(this, mydialog));
        // Returning true consumes the long press so no ordinary item click follows.
        return true;
    }
}
