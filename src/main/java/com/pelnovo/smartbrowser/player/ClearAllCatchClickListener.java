/*
 * Clears the caught flag on every video in topVideos, saving each, then refreshes the lists and
 * closes the dialog; no server report is sent.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class ClearAllCatchClickListener implements View.OnClickListener {
    final CatchFragment fragment;
    private final CustomDialog mydialog;

    ClearAllCatchClickListener(CatchFragment fragment, CustomDialog mydialog) {
        this.fragment = fragment;
        this.mydialog = mydialog;
    }

    @Override
    public void onClick(View view) {
        try {
            // An exception stops the loop, so videos after the failing one keep their flag and the
            // lists are not refreshed.
            for (VideoInfos next : this.fragment.topVideos) {
                next.isCatch = false;
                this.fragment.infosDao.update(next);
            }
            this.fragment.refreshLists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.mydialog.dismiss();
    }
}
