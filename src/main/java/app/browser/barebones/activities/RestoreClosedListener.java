/*
 * Saves the restore-closed switch state: each toggle stores the new boolean under the key
 * "restoreclosed" through the activity's static preferences editor.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class RestoreClosedListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final AdvancedSettingsActivity activity;

    RestoreClosedListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AdvancedSettingsActivity.prefsEditor.putBoolean("restoreclosed", isChecked);
        // commit writes synchronously, so the value persists at once; its success result is
        // ignored.
        AdvancedSettingsActivity.prefsEditor.commit();
    }
}
