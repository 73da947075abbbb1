/*
 * Opens a yes/no confirmation dialog when its view is clicked. Both button listeners are built
 * with this object, which holds the settings activity that the dialog belongs to.
 */
package app.browser.barebones.activities;

import android.app.AlertDialog;
import android.view.View;

import haomiao.browser.skydog.R;

class ClearBrowsingHistoryClickListener implements View.OnClickListener
{
    /**
     * The dialog is attached to this activity, but its text is read from the static context.
     */
    final AdvancedSettingsActivity activity;

    ClearBrowsingHistoryClickListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        // Yes starts the history wipe on a background thread, and No does nothing. All strings
        // come from the static AdvancedSettingsActivity.context, which must be set before this
        // runs.
        new AlertDialog.Builder(activity).setTitle(AdvancedSettingsActivity.context.getResources().getString(R.string.title_clear_history)).setMessage(AdvancedSettingsActivity.context.getResources().getString(R.string.dialog_history)).setPositiveButton(AdvancedSettingsActivity.context.getResources().getString(R.string.action_yes), new ClearHistoryConfirmListener(this)).setNegativeButton(AdvancedSettingsActivity.context.getResources().getString(R.string.action_no), new CancelHistoryClickListener(this)).show();
    }
}
