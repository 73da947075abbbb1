/*
 * Hides parts of the player UI on request. what 0 hides the volume and brightness panel, what 1
 * calls hideControls, and any other value is ignored.
 */
package com.pelnovo.smartbrowser.player;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class VisibilityHandler extends Handler {

	final VideoBuffer buffer;

	VisibilityHandler(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == 0)
			buffer.volumeBrightnessLayout.setVisibility(View.GONE);
		else if (message.what == 1) {
			buffer.hideControls();
		}
	}
}
