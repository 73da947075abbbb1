package com.pelnovo.smartbrowser.player;

import android.view.ViewTreeObserver;

class TopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VideoBuffer buffer;

	@Override
	public void onGlobalLayout() {
		// This runs on every global layout, so pausedPosition follows topMenu's current height.
		buffer.pausedPosition = buffer.topMenu.getHeight();
	}

	TopLayoutListener(VideoBuffer buffer) {
		this.buffer = buffer;
	}

}
