/*
 * Opens url1 of the WebType at a fixed index in the given list; the raw list is cast at click
 * time, so that entry must be a WebType.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.WebType;

import android.view.View;

import java.util.List;

class WebTypeUrl1Listener implements View.OnClickListener {
	final HomeFragment fragment;
	private final List webTypes;
	private final int position;
	WebTypeUrl1Listener(HomeFragment fragment, List webTypes, int position) {
		this.fragment = fragment;
		this.webTypes = webTypes;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.openUrl(((WebType) webTypes.get(position)).url1);
	}
}
