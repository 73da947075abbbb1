/*
 * Opens the history entry at a fixed index of the home fragment's history list when tapped.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.HistoryItem;

import android.view.View;

class HistoryClickListener implements
View.OnClickListener {
	final HomeFragment fragment;
	private final int position;
	HistoryClickListener(HomeFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The index is looked up at click time, so it must still fall within the list's current
		// size.
		HistoryItem item = fragment.historyItems.get(position);
		fragment.openUrl(item.getUrl());
	}
}
