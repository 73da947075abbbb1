package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxGListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxGListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxG; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxG.setChecked(!AdvancedSettingsActivity.checkboxG.isChecked());
    }
}
