/*
 * Connection callback used when binding the video cache service. It stores the binder in the
 * activity's field, so the activity reads the service through that field.
 */
package com.pelnovo.smartbrowser.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * activity.binder is null before connecting and after disconnecting.
 */
class BinderConnection implements ServiceConnection {

	final MediaInfoActivity activity;

	BinderConnection(MediaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		activity.binder = (VideoCacheInterface) ibinder;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		// Android calls this when the service's process is lost, not on a normal unbind.
		activity.binder = null;
	}

}
