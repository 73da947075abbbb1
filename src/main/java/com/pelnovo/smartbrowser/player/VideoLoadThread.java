/*
 * Runs on its own thread because the look-up is a blocking HTTP call. The order of steps matters:
 * the Video is resolved first, and history is written only after that succeeds. A history failure
 * still lets playback go ahead with message 0, and only a failure to resolve sends message 1.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoHistory;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.example.jcweb.database.VideoDatabase;
import com.j256.ormlite.dao.Dao;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Turns one playlist entry into a playable Video: a finished download plays from its file;
 * otherwise the media address comes from the video look-up (PlayerConstants.videoUrlApi). The
 * episode is recorded in the play history, and the result goes to the controller's
 * ControllerHandler, which hands it to the PlaybackListener on the UI thread.
 */
class VideoLoadThread extends Thread {

	final MediaController controller;
	final MultimediaData.Video currentItem;
	final PlaybackListener callback;
	final MultimediaData data;
	/**
	 * Filled by run before the message is sent; the handler reads it through the thread object
	 * carried in message.obj.
	 */
	Video video;

	VideoLoadThread(MediaController controller, MultimediaData.Video currentItem,
			PlaybackListener callback, MultimediaData data) {
		this.controller = controller;
		this.currentItem = currentItem;
		this.callback = callback;
		this.data = data;
		// Set before the thread runs, so a caller reading curIndex right after startLoad sees
		// the chosen entry. Chapters are playlist positions.
		data.curIndex = currentItem.chapter;
	}

	@Override
	public void run() {
		VideoDatabase videoCache = controller.videoCache;
		try {
			// The cache row is keyed by the episode page address, not by the media address.
			if (videoCache.hasVideo(currentItem.url)) {
				video = videoCache.getVideo(currentItem.url);
				// A finished row keeps its stored url. Any other row is resolved again, so a stale
				// media address is replaced.
				if (!video.isFinish) {
					video.url = lookUpVideoUrl(currentItem.url);
				}
			} else {
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vatimo";
				// The playlist JSON comes from the static VideoBuffer.playlistJson, and the
				// chapter is also stored as the row's index.
				video = videoCache.insertVideo(currentItem, dir, VideoBuffer.playlistJson,
						currentItem.chapter, lookUpVideoUrl(currentItem.url), data.title,
						data.movieid, data.videopic);
			}
		} catch (Exception e) {
			// No media address: the episode page is opened in the browser instead.
			Log.e("VideoLoadThread", "video look-up failed for " + currentItem.url, e);
			send(1);
			return;
		}
		try {
			// Runs only once the Video exists, and inside its own try so that a database error
			// here never blocks playback.
			saveHistory();
		} catch (Exception e) {
			Log.e("VideoLoadThread", "play history not saved", e);
		}
		send(0);
	}

	private void send(int what) {
		Message message = new Message();
		message.what = what;
		// The whole thread is sent as obj, so the handler can read video, currentItem and callback
		// together.
		message.obj = this;
		controller.playerHandler.sendMessage(message);
	}

	/**
	 * Asks the video look-up for the media address of an episode page. The answer is JSON whose
	 * "files" array holds the media files; the first one's "furl" is played.
	 */
	static String lookUpVideoUrl(String pageUrl) throws Exception {
		HttpGet request = new HttpGet(PlayerConstants.videoUrlApi
				+ MediaController.encodeUrl(pageUrl));
		HttpParams httpParams = new BasicHttpParams();
		// Ten seconds each to connect and to wait for data, so a stalled look-up fails into
		// message 1 instead of hanging.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		HttpResponse response = new DefaultHttpClient(httpParams).execute(request);
		// The body is read before the status check. A non-200 answer throws, and so does a reply
		// whose "files" array is empty or absent.
		String body = EntityUtils.toString(response.getEntity(), "UTF-8");
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new Exception("video look-up answered " + response.getStatusLine());
		}
		return new JSONObject(body).getJSONArray("files").getJSONObject(0).getString("furl");
	}

	/**
	 * One history row per series (videoid = the series id): the entry being played and when.
	 */
	private void saveHistory() throws Exception {
		Dao<VideoHistory, Integer> historyDao = controller.dbHelper.getVideoHistoryDao();
		List<VideoHistory> rows = historyDao.queryForEq("videoid", data.movieid);
		// Only the first matching row is updated. When there is no row, a new one is created
		// holding the series id, poster, title, entry and current time.
		if (rows.size() > 0) {
			VideoHistory history = rows.get(0);
			history.setCurrentindex(data.curIndex);
			history.setLastvisittime(System.currentTimeMillis());
			historyDao.update(history);
		} else {
			historyDao.create(new VideoHistory(data.movieid, data.videopic, data.title,
					data.curIndex, System.currentTimeMillis()));
		}
	}
}
