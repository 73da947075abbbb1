/*
 * Opens a new browser tab, then hides the popup and canvas, resets the home fragment when one
 * exists and shows the menu, in that order.
 */
package app.browser.barebones.activities;

import android.view.View;

class NewTabClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	NewTabClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		this.owner.newBrowserTab();
		this.owner.hidePopup();
		this.owner.hideCanvas();
		if(this.owner.homeFragment != null){
			this.owner.homeFragment.resetHome();
		}
		this.owner.showMenu();
	}
}
