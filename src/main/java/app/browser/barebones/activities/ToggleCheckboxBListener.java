package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxBListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxBListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxB; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxB.setChecked(!AdvancedSettingsActivity.checkboxB.isChecked());
    }
}
