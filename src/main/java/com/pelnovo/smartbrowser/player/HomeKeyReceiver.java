/*
 * Saves the current seek bar position when the Home key closes the system dialogs. The value goes
 * to the "media" preferences under "curProgress", so playback can resume there.
 */
package com.pelnovo.smartbrowser.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;

class HomeKeyReceiver extends BroadcastReceiver {

	final VideoBuffer buffer;

	/**
	 * reasonExtraKey names the extra to read; homeKeyReason and recentAppsReason are the values it
	 * is compared with.
	 */
	String reasonExtraKey;

	String homeKeyReason;

	String recentAppsReason;

	HomeKeyReceiver(VideoBuffer buffer) {
		this.buffer = buffer;
		reasonExtraKey = "reason";
		homeKeyReason = "homekey";
		recentAppsReason = "recentapps";
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
			String reason = intent.getStringExtra(reasonExtraKey);
			// TextUtils.equals treats null safely, so a broadcast without a reason matches neither
			// branch.
			if (TextUtils.equals(reason, homeKeyReason)) {
				LogUtils.e("sp save curProcess" + buffer.seekBar.getProgress());
				// commit writes synchronously before returning, rather than in the background as
				// apply would.
				buffer.getSharedPreferences("media", 0).edit()
						.putInt("curProcess", buffer.seekBar.getProgress()).commit();
			} else if (TextUtils.equals(reason, recentAppsReason)) {
				// nothing to do for the recent apps key
			}
		}
	}
}
