/*
 * Works as stop while the current tab is loading and as reload once it has finished. Progress
 * below 100 stops loading and calls webviewNotTouch(false). At 100 the tab reloads and takes
 * focus. With no tab nothing happens.
 */
package app.browser.barebones.activities;

import android.view.View;

class StopReloadClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	StopReloadClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.owner.currentTab != null) {
			if (this.owner.currentTab.getProgress() < 100) {
				this.owner.currentTab.stopLoading();
				this.owner.webviewNotTouch(false);
			} else {
				this.owner.currentTab.reload();
				if (this.owner.currentTab != null) {
					this.owner.currentTab.requestFocus();
				}
			}
		}
	}
}
