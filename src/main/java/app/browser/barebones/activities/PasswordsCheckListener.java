/*
 * Saves the passwords switch under "passwords" and commits. It holds no owner and needs only
 * AdvancedSettingsActivity's static editor to be set.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class PasswordsCheckListener implements CompoundButton.OnCheckedChangeListener {
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("passwords", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
