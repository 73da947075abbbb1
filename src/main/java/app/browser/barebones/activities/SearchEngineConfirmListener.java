/*
 * Applies the dialog's choice when OK is pressed. It switches the live browser's engine, saves the
 * index under "search", asks the browser to refresh its engine display, and updates the settings
 * summary.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;

class SearchEngineConfirmListener implements DialogInterface.OnClickListener {
	private final SearchEngineClickListener parent;

	SearchEngineConfirmListener(SearchEngineClickListener searchEngineClickListener) {
		this.parent = searchEngineClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The browser activity is taken from the application object. SearchChoose runs before the
		// preference is written.
		this.parent.settingsActivity.application.getBrowserActivity().SearchChoose(this.parent.settingsActivity.selectedSearch);
		AdvancedSettingsActivity.editor.putInt("search", this.parent.settingsActivity.selectedSearch);
		AdvancedSettingsActivity.editor.commit();
		this.parent.settingsActivity.application.getBrowserActivity().updateSearchEngineState();
		// Any value outside 0 to 3 leaves the summary as it was.
		if(this.parent.settingsActivity.selectedSearch == 0){
			this.parent.settingsActivity.searchEngineSummary.setText("");
		}else if(this.parent.settingsActivity.selectedSearch == 1){
			this.parent.settingsActivity.searchEngineSummary.setText("");
		}else if(this.parent.settingsActivity.selectedSearch == 2){
			this.parent.settingsActivity.searchEngineSummary.setText("");
		}else if(this.parent.settingsActivity.selectedSearch == 3){
			this.parent.settingsActivity.searchEngineSummary.setText("");
		}
	}
}
