/*
 * Saves the gestures switch state: each toggle writes the new boolean under the key "gestures"
 * through the activity's static preferences editor.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class GesturesListener implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final AdvancedSettingsActivity activity;

    GesturesListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        AdvancedSettingsActivity.prefsEditor.putBoolean("gestures", isChecked);
        // commit writes synchronously, so the value persists at once; its success result is
        // ignored.
        AdvancedSettingsActivity.prefsEditor.commit();
    }
}
