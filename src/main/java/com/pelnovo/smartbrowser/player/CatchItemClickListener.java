package com.pelnovo.smartbrowser.player;

import android.view.View;
import android.widget.AdapterView;

class CatchItemClickListener implements AdapterView.OnItemClickListener {
	final CatchFragment fragment;

	CatchItemClickListener(CatchFragment cacheFragment) {
		fragment = cacheFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The position indexes topVideos, so the list must show topVideos in the same order.
		fragment.playVideo(fragment.topVideos, i);
	}
}
