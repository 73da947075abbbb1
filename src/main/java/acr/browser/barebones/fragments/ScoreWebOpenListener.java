/*
 * On click, opens the bound ScoreWeb's url through the home fragment, the same action as the other
 * ScoreWeb listener.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.ScoreWeb;

import android.view.View;

class ScoreWebOpenListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final ScoreWeb scoreWeb;
	ScoreWebOpenListener(HomeFragment fragment, ScoreWeb scoreWeb) {
		this.fragment = fragment;
		this.scoreWeb = scoreWeb;
	}

	@Override
	public void onClick(View v) {
		fragment.openUrl(scoreWeb.url);

	}
}
