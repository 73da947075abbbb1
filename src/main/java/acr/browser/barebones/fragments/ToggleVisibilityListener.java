/*
 * Switches the home fragment's history grid between visible and gone on each click; any state
 * other than visible becomes visible.
 */
package acr.browser.barebones.fragments;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final HomeFragment fragment;

	ToggleVisibilityListener(HomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.historyGrid
				.setVisibility(fragment.historyGrid.getVisibility() == View.VISIBLE ? View.GONE
						: View.VISIBLE);
	}
}
