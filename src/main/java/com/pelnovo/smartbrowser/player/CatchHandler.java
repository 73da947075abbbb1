package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

/**
 * Code 0 comes from CatchLoadThread once the lists are loaded.
 */
class CatchHandler extends Handler {

	final CatchFragment fragment;

	CatchHandler(CatchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			// With recommended videos, show their labels. With none, show only moreText.
			if (fragment.bottomVideos.size() > 0) {
				fragment.moreMediaText.setVisibility(0);
				fragment.catchText.setVisibility(0);
				fragment.moreText.setVisibility(8);
			} else {
				fragment.moreMediaText.setVisibility(8);
				fragment.catchText.setVisibility(8);
				fragment.moreText.setVisibility(0);
			}
			fragment.progressBar.setVisibility(8);
			fragment.scrollView.setVisibility(0);
			fragment.topAdapter = fragment.new TopAdapter();
			fragment.bottomAdapter = fragment.new BottomAdapter();
			fragment.topList.setAdapter(fragment.topAdapter);
			fragment.bottomList.setAdapter(fragment.bottomAdapter);
			// Heights are fixed after the adapters are set, since they depend on the items.
			CatchFragment.adjustListViewHeight(fragment.topList);
			CatchFragment.adjustListViewHeight(fragment.bottomList);
			break;
		}
	}
}
