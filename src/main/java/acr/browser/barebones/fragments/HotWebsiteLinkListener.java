/*
 * Opens the fixed address given at construction through the hosting browser activity's navigation
 * when the view is tapped.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class HotWebsiteLinkListener implements View.OnClickListener {
	final HotWebsiteFragment fragment;
	private final String url;
	HotWebsiteLinkListener(HotWebsiteFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		fragment.browserActivity.navigationOpenUrl(url);
	}
}
