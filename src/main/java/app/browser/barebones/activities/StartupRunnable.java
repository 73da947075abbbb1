/*
 * Performs the activity's deferred startup. It calls baiduPush, registers a receiver for the
 * "com.goback.broad" action and starts an update check that is not limited to Wi-Fi. It records
 * whether any network is connected, links the activity to the application object and takes its
 * database helper. It also creates the JsCallbackHandler, the media data and the settings editor.
 */
package app.browser.barebones.activities;

import android.content.IntentFilter;
import android.os.Message;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.BrowserUtils;
import com.umeng.update.UmengUpdateAgent;
import com.pelnovo.smartbrowser.pojo.MultimediaData;

class StartupRunnable implements Runnable {
	private final BrowserActivity owner;

	StartupRunnable(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void run() {
		this.owner.baiduPush();
		this.owner.gobackBroadcastReceiver = this.owner.new GobackBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.goback.broad");
		this.owner.registerReceiver(this.owner.gobackBroadcastReceiver, filter);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(owner.ACTIVITY);
		this.owner.networkAvailable = BrowserUtils.isAnyNetworkConnected(this.owner.mContext);
		DemoApplication demoApplication = ((DemoApplication) owner.getApplication());
		demoApplication.setBrowserActivity(owner.ACTIVITY);
		this.owner.jsCallHandler = new JsCallbackHandler(owner.ACTIVITY);
		this.owner.dbhelper = ((DemoApplication) owner.getApplication()).getDbHelper();
		this.owner.multimediaData = new MultimediaData();
		this.owner.edit = this.owner.settings.edit();
		// Posted last, because message 0's handling reads networkAvailable and settings, which are
		// set above.
		Message message = new Message();
		message.what = 0;
		this.owner.handler.sendMessage(message);
	}
}
