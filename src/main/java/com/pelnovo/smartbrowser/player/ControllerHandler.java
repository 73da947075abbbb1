/*
 * msg.obj must be the VideoLoadThread that posted the message; its result fields are read here so
 * the callback runs on the UI thread. Other what codes are ignored.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

/**
 * Hands a VideoLoadThread's result to its PlaybackListener on the UI thread: 0 = the Video to
 * play (it becomes the controller's current video), 1 = no media address, so the data goes back
 * for the episode page to be opened instead.
 */
class ControllerHandler extends Handler {

	final MediaController controller;

	ControllerHandler(MediaController controller) {
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {
		VideoLoadThread loader = (VideoLoadThread) msg.obj;
		switch (msg.what) {
		case 0:
			// Set before the callback, so onPlayVideo already sees this as the current video.
			controller.video = loader.video;
			loader.callback.onPlayVideo(loader.video);
			break;
		case 1:
			loader.callback.onPlayData(loader.data);
			break;
		}
	}
}
