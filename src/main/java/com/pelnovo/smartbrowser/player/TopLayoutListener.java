package com.pelnovo.smartbrowser.player;

import android.view.ViewTreeObserver;

class TopLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VideoBuffer buffer;

	@Override
	public void onGlobalLayout() {
		// This runs on every global layout, so topMenuHeight follows topMenu's current height.
		buffer.topMenuHeight = buffer.topMenu.getHeight();
	}

	TopLayoutListener(VideoBuffer buffer) {
		this.buffer = buffer;
	}

}
