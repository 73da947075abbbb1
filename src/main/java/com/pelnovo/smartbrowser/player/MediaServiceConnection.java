/*
 * Publishes the cache service's binder to MyMediaActivity.binder on connect and clears it to null
 * on disconnect. The cast throws if the service returns a binder of another type.
 */
package com.pelnovo.smartbrowser.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class MediaServiceConnection implements ServiceConnection {

	final MyMediaActivity activity;

	MediaServiceConnection(MyMediaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.binder = (VideoCacheInterface) ibinder;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		activity.binder = null;
	}
}
