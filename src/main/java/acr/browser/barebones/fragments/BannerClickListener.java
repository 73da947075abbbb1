/*
 * Opens the news banner image shown at this pager position through the home fragment when the
 * banner is tapped.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class BannerClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final int position;

	BannerClickListener(HomeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// An empty image list is skipped, which also keeps the modulo from dividing by zero; with
		// 3 images, position 7 opens image 1.
		if(fragment.newsImages.size() > 0)
		fragment.openUrl(fragment.newsImages.get(position % fragment.newsImages.size()).url);
	}
}
