/*
 * Plays the tapped entry of the fragment's bottom video list. The list position is passed straight
 * through as the index into bottomVideos.
 */
package com.pelnovo.smartbrowser.player;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final CatchFragment fragment;

    RecommendItemClickListener(CatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.fragment.playVideo(this.fragment.bottomVideos, position);
    }
}
