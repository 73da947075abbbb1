/*
 * Hides searchEngineLayout on click, the same action HideSearchLayoutClickListener performs.
 */
package app.browser.barebones.activities;

import android.view.View;

class HideSearchEngineClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	HideSearchEngineClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		this.owner.searchEngineLayout.setVisibility(View.GONE);
	}
}
