/*
 * Runs on a background thread. It reads the AppConfig identity fields and the activity's videoInfo
 * id, signs them with an MD5 key, and posts them through BrowserUtils.postForm. The response text
 * decides whether a retry row is stored.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.AddCatchVideo;

import android.util.Log;

import com.example.jcweb.Utils.BrowserUtils;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells the server that the series shown by the activity is now followed; a "0" answer queues
 * the request for a later retry.
 */
class AddCatchVideoTask implements Runnable {

	final MediaInfoActivity activity;

	AddCatchVideoTask(MediaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			Map<String, String> parms = new HashMap<String, String>();
			parms.put("bduserId", AppConfig.getInstance().userId);
			parms.put("bdchannelId", AppConfig.getInstance().channelId);
			parms.put("movid", "" + activity.videoInfo.id);
			parms.put("IMEI", AppConfig.getInstance().imei);
			// request signature over id, user and channel
			parms.put("mkey", BrowserUtils.md5Hash(activity.videoInfo.id + "" + AppConfig.getInstance().userId + AppConfig.getInstance().channelId + "SKYDOG"));
			String result = BrowserUtils.postForm("", parms);
			if ("0".equals(result)) {
				AddCatchVideo catchVideo = new AddCatchVideo(AppConfig.getInstance().imei, activity.videoInfo.id + "");
				// Any response other than "0" stores nothing.
				activity.dbHelper.AddCatchVideoDao.createIfNotExists(catchVideo);
			}
		} catch (Exception e) {
			// Network and database errors are only logged, and nothing is queued in that case.
			Log.e("AddCatchVideoTask", "follow request failed", e);
		}
	}
}
