/*
 * Runs on its own thread because it does HTTP and database work. Its only way back is one Message
 * to the fragment's handler, sent on success and on failure alike.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Environment;
import android.os.Message;
import android.util.Log;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds the Video of one episode of the fragment's series (its media address from the video
 * look-up, its row in the video cache database) and hands it to MediaCacheHandler, which asks
 * the service to cache it: message 0 with the Video, or 1 when it can't be had.
 */
class VideoInfoLoader extends Thread {

	final MediaCacheFragment fragment;
	private final int index;

	VideoInfoLoader(MediaCacheFragment fragment, int index) {
		this.fragment = fragment;
		this.index = index;
	}

	@Override
	public void run() {
		// Created outside the try, so exactly one message is sent whichever path runs.
		Message message = new Message();
		try {
			// An index past the end of the episode JSON throws, and the catch turns that into
			// message 1.
			JSONObject entry = new JSONArray(fragment.videoInfos.videoListJson).getJSONObject(index);
			MultimediaData.Video item = new MultimediaData.Video();
			item.url = entry.getString("url");
			// Series title and episode name are joined with a dash: series "Show" and name "Ep2"
			// give "Show-Ep2".
			item.title = fragment.videoInfos.title + "-" + entry.getString("name");
			item.chapter = index;
			VideoDatabase videoCache = VideoDatabase.getInstance(fragment.getActivity(), 1);
			Video video;
			if (videoCache.hasVideo(item.url)) {
				video = videoCache.getVideo(item.url);
				// A finished download keeps its stored address, and an unfinished one is given a
				// fresh media address on every call.
				if (!video.isFinish) {
					video.url = VideoLoadThread.lookUpVideoUrl(item.url);
				}
			} else {
				String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vatimo";
				// The cache directory is made before the row that points into it is inserted.
				new File(dir).mkdirs();
				video = videoCache.insertVideo(item, dir, fragment.videoInfos.videoListJson, index,
						VideoLoadThread.lookUpVideoUrl(item.url), fragment.videoInfos.title,
						fragment.videoInfos.id, fragment.videoInfos.pic);
			}
			fragment.currentVideo = video;
			message.what = 0;
			message.obj = video;
		} catch (Exception e) {
			Log.e("VideoInfoLoader", "episode " + index + " can't be cached", e);
			message.what = 1;
		}
		fragment.handler.sendMessage(message);
	}
}
