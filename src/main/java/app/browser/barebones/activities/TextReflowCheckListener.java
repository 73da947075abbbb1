/*
 * Saves the text-reflow switch under "textreflow" through AdvancedSettingsActivity's static editor
 * and commits it on every toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class TextReflowCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	TextReflowCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("textreflow", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
