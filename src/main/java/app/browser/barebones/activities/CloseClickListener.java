package app.browser.barebones.activities;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    CloseClickListener(AdvancedSettingsActivity foo)
    {
        activity=foo;
    }

    @Override
    public void onClick(View v)
    {
        // Only finishes the activity; nothing is saved or reverted here.
        activity.finish();
    }
}
