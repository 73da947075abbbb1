/*
 * Saves the wide-viewport switch under "wideviewport" through AdvancedSettingsActivity's static
 * editor and commits it on each toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class WideViewportCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	WideViewportCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("wideviewport", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
