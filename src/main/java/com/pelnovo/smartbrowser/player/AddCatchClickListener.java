/*
 * Handles a tap that adds a video to the catch list: it starts an AddCatchTask on a new thread,
 * then marks the video caught with the current time, saves it and refreshes the fragment's lists.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;

import android.view.View;

import java.util.Date;

class AddCatchClickListener implements View.OnClickListener {
    final CatchFragment.BottomAdapter adapter;
    private final VideoInfos infos;

    AddCatchClickListener(CatchFragment.BottomAdapter bottomAdapter, VideoInfos infos) {
        this.adapter = bottomAdapter;
        this.infos = infos;
    }

    @Override
    public void onClick(View view) {
        new Thread(new AddCatchTask(this, infos)).start();
        // The local update does not wait for the background report, so the row shows as caught
        // whatever the server answers.
        this.infos.isCatch = true;
        this.infos.catchTime = new Date();
        try {
            this.adapter.fragment.infosDao.update(this.infos);
            this.adapter.fragment.refreshLists();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
