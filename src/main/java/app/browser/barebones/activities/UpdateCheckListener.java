/*
 * Starts a manual update check through UmengUpdateAgent, with the automatic popup turned off so
 * that UpdateResultListener chooses between a toast and the update dialog.
 */
package app.browser.barebones.activities;

import android.view.View;

import com.umeng.update.UmengUpdateAgent;

class UpdateCheckListener implements View.OnClickListener
{
    final AdvancedSettingsActivity activity;

    UpdateCheckListener(AdvancedSettingsActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void onClick(View v)
    {
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.forceUpdate(activity);
        UmengUpdateAgent.setUpdateListener(new UpdateResultListener(this));
    }
}
