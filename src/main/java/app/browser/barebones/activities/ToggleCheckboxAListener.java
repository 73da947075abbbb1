package app.browser.barebones.activities;

import android.view.View;

class ToggleCheckboxAListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCheckboxAListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxA; setChecked also triggers its change listener, if one is attached.
        AdvancedSettingsActivity.checkboxA.setChecked(!AdvancedSettingsActivity.checkboxA.isChecked());
    }
}
