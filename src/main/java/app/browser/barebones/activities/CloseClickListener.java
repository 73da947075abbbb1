/*
 * Ends the advanced settings activity by calling finish when the attached view is clicked.
 */
package app.browser.barebones.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    CloseClickListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
