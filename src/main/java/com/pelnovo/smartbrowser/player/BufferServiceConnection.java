package com.pelnovo.smartbrowser.player;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * buffer.binder is null before connecting and after disconnecting, so callers must check it.
 */
class BufferServiceConnection implements ServiceConnection {

	final VideoBuffer buffer;

	BufferServiceConnection(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
		buffer.binder = (VideoCacheInterface) ibinder;
	}

	@Override
	public void onServiceDisconnected(ComponentName componentname) {
		buffer.binder = null;
	}

}
