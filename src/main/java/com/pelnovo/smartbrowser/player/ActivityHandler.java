/*
 * Runs on the thread that created it. It hides the progress bar before reading the message, so the
 * spinner stops for success, failure and any other code alike.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import haomiao.browser.skydog.R;

/**
 * Answers FetchEpisodesTask on the UI thread: 0 = the episodes were fetched and stored, so the
 * page and both tabs are shown again from the database; 1 = the fetch failed.
 */
class ActivityHandler extends Handler {

	final MediaInfoActivity activity;

	ActivityHandler(MediaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.progressBar.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			try {
				// Order matters: loadVideoInfo fills the activity's data before showVideoInfo and
				// refreshFragments draw it. An exception is only logged.
				activity.loadVideoInfo();
				activity.showVideoInfo();
				activity.refreshFragments();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
