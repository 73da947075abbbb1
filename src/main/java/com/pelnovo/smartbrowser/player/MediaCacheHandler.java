/*
 * Passes itself to the cache binder along with each Video, so the downloader the service makes can
 * report back here. Every outcome except case 0 closes the fragment's progress dialog.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.pelnovo.smartbrowser.pojo.Video;

import haomiao.browser.skydog.R;

/**
 * The cache tab's messages, on the UI thread: 0 = VideoInfoLoader's Video, handed to the service
 * to cache; 1 = it could not be had; 2 = the download started (or not); 17 = the download failed.
 */
class MediaCacheHandler extends Handler {

	final MediaCacheFragment fragment;

	MediaCacheHandler(MediaCacheFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			fragment.activity.getBinder().addToCache((Video) msg.obj, this);
			break;
		case 1:
			dismissProgress();
			Toast.makeText(fragment.getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		case 2:
			dismissProgress();
			refresh();
			break;
		case 17:
			dismissProgress();
			// With the failed downloader gone, the next request for this video starts a new one
			// instead of pausing or resuming the old one.
			fragment.activity.getBinder().remove((Video) msg.obj);
			refresh();
			break;
		}
	}

	private void dismissProgress() {
		if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
			fragment.progressDialog.dismiss();
		}
	}

	private void refresh() {
		// Skips the reload if the fragment has not built its adapter yet.
		if (fragment.adapter != null) {
			fragment.loadVideos();
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
