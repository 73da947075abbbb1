/*
 * Opens a yes/no confirmation dialog when a view is clicked, wiring the yes button to a listener
 * that clears cookies on a background thread and the no button to one that does nothing.
 */
package app.browser.barebones.activities;

import android.app.AlertDialog;
import android.view.View;

import haomiao.browser.skydog.R;

class ClearCookiesClickListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    ClearCookiesClickListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // All strings are read through the static AdvancedSettingsActivity.context, so that field
        // must be set before any click; this listener is handed to both button handlers so they
        // can reach the activity.
        new AlertDialog.Builder(activity).setTitle(AdvancedSettingsActivity.context.getResources().getString(R.string.title_clear_cookies)).setMessage(AdvancedSettingsActivity.context.getResources().getString(R.string.dialog_cookies)).setPositiveButton(AdvancedSettingsActivity.context.getResources().getString(R.string.action_yes), new ClearCookiesConfirmListener(this)).setNegativeButton(AdvancedSettingsActivity.context.getResources().getString(R.string.action_no), new CancelCookiesClickListener(this)).show();
    }
}
