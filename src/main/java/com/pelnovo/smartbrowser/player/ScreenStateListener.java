/*
 * Connects screen-state callbacks to the player's MediaController, so playback follows the
 * device's screen and lock state.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.utilities.ScreenListener;

/**
 * Pauses playback when the screen goes off and resumes it once the user has unlocked the screen.
 */
class ScreenStateListener implements ScreenListener.ScreenStateListener {

	final MediaController controller;

	ScreenStateListener(MediaController controller) {
		this.controller = controller;
	}

	/**
	 * Empty: turning the screen on alone never resumes playback.
	 */
	@Override
	public void onScreenOn() {
	}

	@Override
	public void onScreenOff() {
		controller.pausePlayback();
	}

	@Override
	public void onUserPresent() {
		controller.resumePlayback();
	}
}
