/*
 * Sends its fixed address to the browser activity's navigation on each click, the same path as the
 * other hot-site listeners.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class HotWebsiteUrlListener implements View.OnClickListener {
	final HotWebsiteFragment fragment;
	private final String url;
	HotWebsiteUrlListener(HotWebsiteFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		fragment.browserActivity.navigationOpenUrl(url);
	}
}
