// Stand-in for Baidu Frontia's push client (com.baidu.frontia.api.FrontiaPush, not served by any
// registry). There is no push server: the stand-in answers on the device itself with broadcasts
// sent explicitly to the app's own package, which FrontiaPushMessageReceiver turns into the
// app receiver's callbacks:
// - startBind(context): a bind answer (ACTION_RECEIVE, method "method_bind") with error code 0 and
//   the install's app id, user id and channel id. These ids are made once per install and kept in
//   the stand-in's own SharedPreferences file "frontia_push", so every later bind gives the same
//   ids. Each request gets a new request id.
// - sendMessage(context, message, customContent): a pass-through message (ACTION_MESSAGE) -> onMessage.
// - clickNotification(context, title, description, customContent): a notification click
//   (ACTION_NOTIFICATION_CLICK) -> onNotificationClicked.
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class FrontiaPush {
	static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";
	static final String ACTION_MESSAGE = "com.baidu.android.pushservice.action.MESSAGE";
	static final String ACTION_NOTIFICATION_CLICK = "com.baidu.android.pushservice.action.notification.CLICK";
	static final String METHOD_BIND = "method_bind";

	static final String EXTRA_METHOD = "method";
	static final String EXTRA_ERROR_CODE = "error_code";
	static final String EXTRA_APP_ID = "app_id";
	static final String EXTRA_USER_ID = "user_id";
	static final String EXTRA_CHANNEL_ID = "channel_id";
	static final String EXTRA_REQUEST_ID = "request_id";
	static final String EXTRA_MESSAGE = "message";
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_DESCRIPTION = "description";
	static final String EXTRA_CUSTOM_CONTENT = "custom_content";

	private static final SecureRandom RANDOM = new SecureRandom();

	public static void startBind(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("frontia_push", 0);
		String appId;
		String userId;
		String channelId;
		synchronized (FrontiaPush.class) {
			appId = prefs.getString("app_id", null);
			userId = prefs.getString("user_id", null);
			channelId = prefs.getString("channel_id", null);
			if (appId == null || userId == null || channelId == null) {
				appId = String.valueOf(1000000 + RANDOM.nextInt(9000000));
				userId = newId();
				channelId = newId();
				prefs.edit().putString("app_id", appId).putString("user_id", userId)
						.putString("channel_id", channelId).commit();
			}
		}
		Intent intent = newIntent(context, ACTION_RECEIVE);
		intent.putExtra(EXTRA_METHOD, METHOD_BIND);
		intent.putExtra(EXTRA_ERROR_CODE, 0);
		intent.putExtra(EXTRA_APP_ID, appId);
		intent.putExtra(EXTRA_USER_ID, userId);
		intent.putExtra(EXTRA_CHANNEL_ID, channelId);
		intent.putExtra(EXTRA_REQUEST_ID, newId());
		context.sendBroadcast(intent);
	}

	public static void sendMessage(Context context, String message, String customContent) {
		Intent intent = newIntent(context, ACTION_MESSAGE);
		intent.putExtra(EXTRA_MESSAGE, message);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	public static void clickNotification(Context context, String title, String description, String customContent) {
		Intent intent = newIntent(context, ACTION_NOTIFICATION_CLICK);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_DESCRIPTION, description);
		intent.putExtra(EXTRA_CUSTOM_CONTENT, customContent);
		context.sendBroadcast(intent);
	}

	private static Intent newIntent(Context context, String action) {
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		return intent;
	}

	/** A positive decimal number, like the push service's ids. */
	private static String newId() {
		return String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE);
	}
}
