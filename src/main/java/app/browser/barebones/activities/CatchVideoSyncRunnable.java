/*
 * Sends a batch of captured video ids to a server and removes the local records the reply marks.
 * Each item's movid goes into a comma list for the request and into an unseparated string for the
 * signature. Both are posted with the user, channel and device ids, and the JSON reply is parsed
 * with Gson. Any exception is only printed, so a failed run deletes nothing more and is not
 * retried.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.entities.CatchVideoPost;

import com.example.jcweb.Utils.BrowserUtils;
import com.google.gson.Gson;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CatchVideoSyncRunnable implements Runnable {
	private final BrowserActivity owner;
	/**
	 * Raw list: every element is cast to AddCatchVideo, so any other type ends the run through the
	 * catch below.
	 */
	private final List videos;

	CatchVideoSyncRunnable(BrowserActivity activity, List videoList) {
		this.owner = activity;
		this.videos = videoList;
	}

	@Override
	public void run() {
		try {
			StringBuffer movidList = new StringBuffer();
			StringBuffer movidConcat = new StringBuffer();
			// Example: ids 7, 8 and 9 give movidList "7,8,9" and movidConcat "789". An empty list
			// sends an empty movid.
			for (int i = 0; i < this.videos.size(); i++) {
				movidList.append(((AddCatchVideo) this.videos.get(i)).movid);
				movidConcat.append(((AddCatchVideo) this.videos.get(i)).movid);
				if (i != this.videos.size() - 1)
					movidList.append(",");
			}
			Map<String, String> params = new HashMap<>();
			params.put("bduserId", AppConfig.getInstance().userId);
			params.put("bdchannelId", AppConfig.getInstance().channelId);
			params.put("movid", movidList.toString());
			params.put("IMEI", AppConfig.getInstance().imei);
			// request signature over the ids without separators plus the push ids
			params.put("mkey", BrowserUtils.md5Hash(movidConcat.toString() + AppConfig.getInstance().userId + AppConfig.getInstance().channelId + "SKYDOG"));
			String response = BrowserUtils.postForm("", params);
			Gson gson = new Gson();
			CatchVideoPost catchVideoPost = gson.fromJson(response, CatchVideoPost.class);
			for (int j = 0; j < catchVideoPost.catchVideoPosts.size(); j++){
				// Each reply entry whose flag is not "0" has its local row deleted, and entries
				// flagged "0" are kept. The row is matched by a new AddCatchVideo built from imei
				// and the entry's movid.
				if (!"0".equals(catchVideoPost.catchVideoPosts.get(j).flag)){
					AddCatchVideo addCatchVideo = new AddCatchVideo(AppConfig.getInstance().imei, catchVideoPost.catchVideoPosts.get(j).movid+"");
					this.owner.dbhelper.AddCatchVideoDao.delete(addCatchVideo);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
