package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxFListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxFListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxF; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxF.setChecked(!AdvancedSettingsActivity.checkboxF.isChecked());
    }
}
