/*
 * Click listener whose body is empty, so a view it is attached to consumes clicks without any
 * effect.
 */
package app.browser.barebones.activities;

import android.view.View;

class NoOpClickListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    NoOpClickListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {

    }
}
