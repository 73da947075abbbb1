/*
 * Click handler for the new-windows row of the settings screen. It flips the static checkbox of
 * AdvancedSettingsActivity, which must already exist when the row is tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleNewWindowsListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleNewWindowsListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxNewWindows; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxNewWindows.setChecked(!AdvancedSettingsActivity.checkboxNewWindows.isChecked());
    }
}
