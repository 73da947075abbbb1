/*
 * Saves the cookies switch under "cookies" through AdvancedSettingsActivity's static editor and
 * commits on each toggle. BrowserHandler reads this key when applying cookie acceptance.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class CookiesCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	CookiesCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("cookies", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
