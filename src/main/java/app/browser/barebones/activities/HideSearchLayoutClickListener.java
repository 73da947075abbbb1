/*
 * Hides searchEngineLayout on click, the same action HideSearchEngineClickListener performs.
 */
package app.browser.barebones.activities;

import android.view.View;

class HideSearchLayoutClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	HideSearchLayoutClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		this.owner.searchEngineLayout.setVisibility(View.GONE);
	}
}
