/*
 * Click handler for the text-reflow row of the settings screen. It flips the static checkbox of
 * AdvancedSettingsActivity, which must already exist when the row is tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleTextReflowListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleTextReflowListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxTextReflow; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxTextReflow.setChecked(!AdvancedSettingsActivity.checkboxTextReflow.isChecked());
    }
}
