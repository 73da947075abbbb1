package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxEListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxEListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxE; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxE.setChecked(!AdvancedSettingsActivity.checkboxE.isChecked());
    }
}
