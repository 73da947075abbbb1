package com.pelnovo.smartbrowser.player;

import android.view.ViewTreeObserver;

class BottomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final VideoBuffer buffer;

	@Override
	public void onGlobalLayout() {
		// This runs on every global layout, so bottomMenuHeight follows bottomMenu's current height.
		buffer.bottomMenuHeight = buffer.bottomMenu.getHeight();
	}

	BottomLayoutListener(VideoBuffer buffer) {
		this.buffer = buffer;
	}

}
