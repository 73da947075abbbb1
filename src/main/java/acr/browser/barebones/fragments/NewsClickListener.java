/*
 * Opens the url of the news item at a fixed index in the list handed in; the raw list is cast to
 * News at click time, so that entry must be a News object.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.News;

import android.view.View;

import java.util.List;

class NewsClickListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final List newsList;
	private final int position;
	NewsClickListener(HomeFragment fragment, List newsList, int position) {
		this.fragment = fragment;
		this.newsList = newsList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		fragment.openUrl(((News) newsList.get(position)).url);
	}
}
