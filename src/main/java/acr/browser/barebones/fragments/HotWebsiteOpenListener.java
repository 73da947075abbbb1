/*
 * On click, hands the stored address to the browser activity's navigation to open it; nothing else
 * is changed.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class HotWebsiteOpenListener implements View.OnClickListener {
	final HotWebsiteFragment fragment;
	private final String url;
	HotWebsiteOpenListener(HotWebsiteFragment fragment, String url) {
		this.fragment = fragment;
		this.url = url;
	}

	@Override
	public void onClick(View v) {
		fragment.browserActivity.navigationOpenUrl(url);
	}
}
