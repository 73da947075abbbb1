/*
 * Writes the cache switch state under "cache" through AdvancedSettingsActivity's static editor and
 * commits it on every toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class CacheCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	CacheCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("cache", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
