/*
 * Receives messages on the looper this handler was bound to at creation and, for what 0, builds
 * fresh type and site adapters and attaches them to the activity's two lists.
 */
package app.browser.barebones.activities;

import android.os.Handler;
import android.os.Message;

class SiteListHandler extends Handler
{
    final SiteListActivity activity;

    SiteListHandler(SiteListActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Any other what value is ignored.
        switch (msg.what)
        {
            case 0:
                // Both adapters are inner classes, so they are created through the activity
                // instance.
                activity.typeAdapter = activity.new TypeAdapter();
                activity.siteAdapter = activity.new SiteAdapter();
                activity.typeList.setAdapter(activity.typeAdapter);
                activity.siteList.setAdapter(activity.siteAdapter);
                break;
        }
    }
};
