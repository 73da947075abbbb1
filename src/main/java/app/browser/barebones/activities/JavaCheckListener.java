/*
 * Saves the java switch state under "java" through AdvancedSettingsActivity's static editor and
 * commits it on every toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class JavaCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	JavaCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("java", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
