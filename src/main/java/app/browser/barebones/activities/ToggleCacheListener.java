/*
 * Click handler for the cache row of the settings screen. It acts on the static cache checkbox of
 * AdvancedSettingsActivity, which must already be set up.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleCacheListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCacheListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxCache; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxCache.setChecked(!AdvancedSettingsActivity.checkboxCache.isChecked());
    }
}
