/*
 * Handles the back button by going back through the owner, then calling webviewNotTouch(false) and
 * hiding the popup, in that order.
 */
package app.browser.barebones.activities;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	BackClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		this.owner.gobackImplement();
		this.owner.webviewNotTouch(false);
		this.owner.hidePopup();
	}
}
