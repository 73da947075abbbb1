/*
 * Click handler for the cookies row of the settings screen. It works on the static checkbox of
 * AdvancedSettingsActivity, which must already exist when tapped.
 */
package app.browser.barebones.activities;

import android.view.View;

class ToggleCookiesListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ToggleCookiesListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Inverts checkboxCookies; setChecked also triggers its change listener, if one
        // is attached.
        AdvancedSettingsActivity.checkboxCookies.setChecked(!AdvancedSettingsActivity.checkboxCookies.isChecked());
    }
}
