/*
 * Wraps one BroadcastReceiver that turns the screen-on, screen-off and unlock broadcasts into the
 * matching ScreenStateListener call. The receiver calls the listener without a null check, so the
 * listener must exist before any event arrives. Registering inside the setter guarantees that
 * order.
 */
package acr.browser.barebones.utilities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the screen going on or off and the user unlocking it. Setting the listener registers
 * the receiver; nothing unregisters it.
 */
public class ScreenListener {

	private Context context;
	private ScreenBroadcastReceiver receiver;
	private ScreenStateListener listener;

	public ScreenListener(Context context) {
		this.context = context;
		receiver = new ScreenBroadcastReceiver();
	}

	/**
	 * Calling this again replaces the listener; the receiver reads the field on each event, so
	 * later broadcasts go to the newest listener.
	 */
	public void setScreenStateListener(ScreenStateListener listener) {
		this.listener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		context.registerReceiver(receiver, filter);
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the three actions in the filter are expected, and any other action is ignored.
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				listener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				listener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				listener.onUserPresent();
			}
		}
	}

	public interface ScreenStateListener {

		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}
}
