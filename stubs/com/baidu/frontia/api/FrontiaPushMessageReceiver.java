// Stand-in for Baidu Frontia's com.baidu.frontia.api.FrontiaPushMessageReceiver (the push SDK's
// receiver base class, not served by any registry). It turns the broadcasts of the stand-in push
// service (FrontiaPush) into the callbacks the app's receiver implements: a bind answer -> onBind,
// a message -> onMessage, a notification click -> onNotificationClicked. The stand-in service
// sends no unbind or tag answers, so onUnbind / onSetTags / onDelTags / onListTags are only
// declared, as the app's receiver overrides them.
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (FrontiaPush.ACTION_RECEIVE.equals(action)) {
			if (FrontiaPush.METHOD_BIND.equals(intent.getStringExtra(FrontiaPush.EXTRA_METHOD))) {
				onBind(context, intent.getIntExtra(FrontiaPush.EXTRA_ERROR_CODE, 0),
						intent.getStringExtra(FrontiaPush.EXTRA_APP_ID),
						intent.getStringExtra(FrontiaPush.EXTRA_USER_ID),
						intent.getStringExtra(FrontiaPush.EXTRA_CHANNEL_ID),
						intent.getStringExtra(FrontiaPush.EXTRA_REQUEST_ID));
			}
		} else if (FrontiaPush.ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra(FrontiaPush.EXTRA_MESSAGE),
					intent.getStringExtra(FrontiaPush.EXTRA_CUSTOM_CONTENT));
		} else if (FrontiaPush.ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra(FrontiaPush.EXTRA_TITLE),
					intent.getStringExtra(FrontiaPush.EXTRA_DESCRIPTION),
					intent.getStringExtra(FrontiaPush.EXTRA_CUSTOM_CONTENT));
		}
	}

	public abstract void onBind(Context context, int errorCode, String appid, String userId,
			String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description,
			String customContentString);

	public abstract void onSetTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);
}
