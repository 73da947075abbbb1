package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxCListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxCListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxC; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxC.setChecked(!AdvancedSettingsActivity.checkboxC.isChecked());
    }
}
