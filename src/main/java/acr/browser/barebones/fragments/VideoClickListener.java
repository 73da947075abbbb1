/*
 * Opens the url of the video item bound at construction through the home fragment when the view is
 * tapped.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.VedioItemList;

import android.view.View;

class VideoClickListener implements
View.OnClickListener {
	final HomeFragment fragment;
	private final VedioItemList video;
	VideoClickListener(HomeFragment fragment, VedioItemList video) {
		this.fragment = fragment;
		this.video=video;
	}

	@Override
	public void onClick(View v) {
		fragment.openUrl(video.getUrl());
	}
}
