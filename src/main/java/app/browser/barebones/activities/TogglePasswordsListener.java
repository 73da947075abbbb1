/*
 * Click handler for the passwords row of the settings screen. It works on the static checkbox of
 * AdvancedSettingsActivity, which must already exist when tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class TogglePasswordsListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    TogglePasswordsListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxPasswords; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxPasswords.setChecked(!AdvancedSettingsActivity.checkboxPasswords.isChecked());
    }
}
