/*
 * Stops caching the Video carried in obj through the buffer's binder when a message with what 17
 * arrives; other values are ignored.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;

import com.pelnovo.smartbrowser.pojo.Video;

class VideoMessageHandler extends Handler {

	final VideoBuffer buffer;

	VideoMessageHandler(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 17)
			buffer.getBinder().stopCaching((Video) message.obj);
	}
}
