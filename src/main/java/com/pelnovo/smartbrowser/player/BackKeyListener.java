package com.pelnovo.smartbrowser.player;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final VideoBuffer buffer;

	BackKeyListener(VideoBuffer buffer) {
		this.buffer = buffer;
	}

	@Override
	public boolean onKey(DialogInterface dialoginterface, int keyCode, KeyEvent keyevent) {
		boolean flag;
		// Only the press counts, not its release, and repeats are
		// skipped, so one press or a held key finishes only once. Returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK && keyevent.getAction() == KeyEvent.ACTION_DOWN && keyevent.getRepeatCount() == 0) {
			buffer.finish();
			if(buffer.shouldSendGoBack){
				Intent intent = new Intent();
				intent.setAction("com.goback.broad");
				buffer.sendOrderedBroadcast(intent, null);
			}
			flag = true;
		} else {
			flag = false;
		}
		return flag;
	}
}
