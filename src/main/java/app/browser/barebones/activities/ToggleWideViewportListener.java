/*
 * Click handler for the wide-viewport row of the settings screen. It flips the static checkbox of
 * AdvancedSettingsActivity, which must already exist when the row is tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleWideViewportListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleWideViewportListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxWideViewport; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxWideViewport.setChecked(!AdvancedSettingsActivity.checkboxWideViewport.isChecked());
    }
}
