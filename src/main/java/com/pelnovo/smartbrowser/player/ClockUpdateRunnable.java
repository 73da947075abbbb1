/*
 * Runs on the UI thread after ClockThread posts it, and writes the current date into the buffer's
 * timeButton.
 */
package com.pelnovo.smartbrowser.player;

import com.example.jcweb.Utils.BrowserUtils;

class ClockUpdateRunnable implements Runnable {

	final ClockThread clockThread;

	ClockUpdateRunnable(ClockThread clockThread) {
		this.clockThread = clockThread;
	}

	@Override
	public void run() {
		clockThread.buffer.timeButton.setText(BrowserUtils.getCurrentDate());
	}

}
