/*
 * Posts a clock refresh to the UI thread once a minute for as long as buffer.isRunning is true.
 */
package com.pelnovo.smartbrowser.player;

class ClockThread extends Thread {

	final VideoBuffer buffer;

	@Override
	public void run() {
		while(buffer.isRunning){
			buffer.runOnUiThread(new ClockUpdateRunnable(this));
			try {
				sleep(60000L);
			} catch (InterruptedException e) {
				// An interrupt is only logged and the loop continues, so it cannot stop the thread
				// early.
				e.printStackTrace();
			}
		}
	}

	ClockThread(VideoBuffer buffer) {
		this.buffer = buffer;
	}

}
