/*
 * Stores the overview mode check box state under the "overviewmode" key in the editor held
 * statically by AdvancedSettingsActivity. It commits immediately, so the value is written on every
 * toggle.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class OverviewModeListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsActivity activity;

    OverviewModeListener(AdvancedSettingsActivity advancedSettingsActivity) {
        this.activity = advancedSettingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AdvancedSettingsActivity.editor.putBoolean("overviewmode", isChecked);
        AdvancedSettingsActivity.editor.commit();
    }
}
