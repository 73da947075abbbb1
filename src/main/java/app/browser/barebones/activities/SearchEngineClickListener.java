/*
 * Opens the search-engine dialog for the settings screen and also acts as the dialog's item
 * listener. Tapping an item only updates the activity's selectedSearch. Nothing is saved until the
 * OK button's SearchEngineConfirmListener runs.
 */
package app.browser.barebones.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import haomiao.browser.skydog.R;

/**
 * The settings row of the search engine: a single choice of the four engines, kept in
 * selectedSearch; OK applies it through SearchEngineConfirmListener.
 */
class SearchEngineClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final AdvancedSettingsActivity settingsActivity;

	SearchEngineClickListener(AdvancedSettingsActivity activity) {
		this.settingsActivity = activity;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.settingsActivity);
		builder.setTitle(this.settingsActivity.getResources().getString(R.string.screens_settings_search));
		// selectedSearch is the preselected item, so it must already hold an index within the
		// engine-name array.
		builder.setSingleChoiceItems(R.array.browser_search_engine_names, this.settingsActivity.selectedSearch, this);
		builder.setPositiveButton(this.settingsActivity.getResources().getString(R.string.action_ok), new SearchEngineConfirmListener(this));
		builder.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.settingsActivity.selectedSearch = which;
	}
}
