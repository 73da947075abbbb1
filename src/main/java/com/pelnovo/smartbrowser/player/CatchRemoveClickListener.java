/*
 * Confirms removal of one video from the catch list: starts a DeleteCatchTask to report it, clears
 * the caught flag, saves the video, refreshes the lists and closes the dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CatchRemoveClickListener implements View.OnClickListener {
    final CatchItemLongClickListener parent;
    private final VideoInfos infos;
    private final CustomDialog dialog;

    CatchRemoveClickListener(CatchItemLongClickListener parent, VideoInfos infos, CustomDialog dialog) {
        this.parent = parent;
        this.infos = infos;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new Thread(new DeleteCatchTask(this, infos)).start();
        try {
            infos.isCatch = false;
            parent.fragment.infosDao.update(infos);
            parent.fragment.refreshLists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog closes even when the database update throws.
        dialog.dismiss();
    }
}
