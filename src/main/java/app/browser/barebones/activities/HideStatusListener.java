/*
 * Saves the hide-status switch state: each toggle stores the new boolean under the key
 * "hidestatus" through the activity's static preferences editor.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class HideStatusListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final AdvancedSettingsActivity activity;

    HideStatusListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AdvancedSettingsActivity.prefsEditor.putBoolean("hidestatus", isChecked);
        // commit writes synchronously, so the value persists at once; its success result is
        // ignored.
        AdvancedSettingsActivity.prefsEditor.commit();
    }
}
