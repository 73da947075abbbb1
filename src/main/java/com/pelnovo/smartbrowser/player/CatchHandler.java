/*
 * Runs on the handler's thread once the fragment's video lists are loaded. Message 0 swaps the
 * progress bar for the scroll view, builds fresh adapters over topVideos and bottomVideos, and
 * resizes both lists.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CatchHandler extends Handler {

	final CatchFragment fragment;

	CatchHandler(CatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// With recommended videos, the recommendation header and the more link show; with
			// none, only moreText shows.
			if (fragment.bottomVideos.size() > 0) {
				fragment.recommendText.setVisibility(View.VISIBLE);
				fragment.moreLinkText.setVisibility(View.VISIBLE);
				fragment.moreText.setVisibility(View.GONE);
			} else {
				fragment.recommendText.setVisibility(View.GONE);
				fragment.moreLinkText.setVisibility(View.GONE);
				fragment.moreText.setVisibility(View.VISIBLE);
			}
			fragment.progressBar.setVisibility(View.GONE);
			fragment.scrollView.setVisibility(View.VISIBLE);
			// New adapters are built on every message 0, so each reload rebinds the lists to the
			// latest topVideos and bottomVideos.
			fragment.topAdapter = fragment.new TopAdapter();
			fragment.bottomAdapter = fragment.new BottomAdapter();
			fragment.topList.setAdapter(fragment.topAdapter);
			fragment.bottomList.setAdapter(fragment.bottomAdapter);
			// Called after setAdapter, so each list is passed with its new adapter in place.
			CatchFragment.adjustListViewHeight(fragment.topList);
			CatchFragment.adjustListViewHeight(fragment.bottomList);
			break;
		}
	}
}
