/*
 * Click handler for the block-images row of the settings screen. It flips the static checkbox of
 * AdvancedSettingsActivity, which must already exist when the row is tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleBlockImagesListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleBlockImagesListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxBlockImages; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxBlockImages.setChecked(!AdvancedSettingsActivity.checkboxBlockImages.isChecked());
    }
}
