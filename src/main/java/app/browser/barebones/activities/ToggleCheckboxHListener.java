package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxHListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxHListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxH; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxH.setChecked(!AdvancedSettingsActivity.checkboxH.isChecked());
    }
}
