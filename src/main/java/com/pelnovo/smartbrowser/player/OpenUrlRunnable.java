/*
 * Opens, in the browser activity, the URL of the playlist entry that data.index selects.
 */
package com.pelnovo.smartbrowser.player;

import com.pelnovo.smartbrowser.pojo.MultimediaData;

class OpenUrlRunnable implements Runnable {

	final VideoBuffer buffer;
	
	private final MultimediaData data;

	OpenUrlRunnable(VideoBuffer buffer, MultimediaData data) {
		this.buffer = buffer;
		this.data = data;
	}

	@Override
	public void run() {
		// Example: with a 3-entry playlist, index 3 or -1 is skipped, and index 2 opens the last
		// entry.
		if(data.index!=-1 && data.playlist.size()>data.index){
			buffer.app.getBrowserActivity().openUrl(data.playlist.get(data.index).url);
		}
	}

}
