package app.browser.barebones.activities;

import android.widget.CompoundButton;

class OverviewModeListener implements CompoundButton.OnCheckedChangeListener {
    final AdvancedSettingsActivity activity;

    OverviewModeListener(AdvancedSettingsActivity advancedSettingsActivity) {
        this.activity = advancedSettingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        AdvancedSettingsActivity.editor.putBoolean("overviewmode", z);
        AdvancedSettingsActivity.editor.commit();
    }
}
