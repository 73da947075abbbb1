package com.pelnovo.smartbrowser.player;

class LoadVideoRunnable implements Runnable {

	final VideoBuffer buffer;

	LoadVideoRunnable(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void run() {
		// Loading must come first, because startLoad then reads multimediaData and
		// currentVideo.
		buffer.loadMultimediaData();
		buffer.mediaController.startLoad(buffer.multimediaData, buffer.currentVideo, buffer);
	}

}
