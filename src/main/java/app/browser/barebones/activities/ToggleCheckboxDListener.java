package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxDListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxDListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxD; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxD.setChecked(!AdvancedSettingsActivity.checkboxD.isChecked());
    }
}
