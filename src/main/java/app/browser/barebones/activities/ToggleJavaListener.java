/*
 * Click handler for the JavaScript row of the settings screen. It flips a static checkbox of
 * AdvancedSettingsActivity, which must already be created.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleJavaListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleJavaListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxJava; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxJava.setChecked(!AdvancedSettingsActivity.checkboxJava.isChecked());
    }
}
