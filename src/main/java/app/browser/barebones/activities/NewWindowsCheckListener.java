/*
 * Saves the new-windows switch under "newwindows" through AdvancedSettingsActivity's static editor
 * and commits it on each toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class NewWindowsCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	NewWindowsCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("newwindows", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
