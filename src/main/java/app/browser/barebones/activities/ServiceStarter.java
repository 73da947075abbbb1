/*
 * Thread that builds an Intent for MyService, stores it in BrowserActivity's service field and
 * starts the service from the activity with that intent.
 */
package app.browser.barebones.activities;

import android.content.Intent;

import com.pelnovo.smartbrowser.player.MyService;

class ServiceStarter extends Thread {
    ServiceStarter(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    final BrowserActivity activity;

    @Override
    public void run() {
        this.activity.service = new Intent(this.activity.mContext, MyService.class);
        this.activity.startService(this.activity.service);
    }
}
