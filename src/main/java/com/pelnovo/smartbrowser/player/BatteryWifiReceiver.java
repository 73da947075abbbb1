/*
 * Turns two kinds of broadcast into player UI updates and traffic bookkeeping on the shared
 * VideoBuffer. An "electricmsg" broadcast carrying MSG_BATTERY_LEVEL sets the battery icon from a
 * 0–10 level. Wi-Fi state changes show a toast. A disable-then-enable pair adds the bytes counted
 * in between to MyService.downloadedBytes, using buffer.startTime as the snapshot and
 * buffer.isTimerPaused as the gate.
 */
package com.pelnovo.smartbrowser.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import com.example.jcweb.Utils.BrowserUtils;

import haomiao.browser.skydog.R;

class BatteryWifiReceiver extends BroadcastReceiver {

	/**
	 * Holds the "msg" extra of the latest battery broadcast; it is NONE (0) when the extra is
	 * missing.
	 */
	int lastMessage;

	final VideoBuffer buffer;

	BatteryWifiReceiver(VideoBuffer buffer) {
		this.buffer = buffer;
		lastMessage = PlayerConstants.NONE;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(PlayerConstants.electricAction)){
			lastMessage = intent.getIntExtra("msg", PlayerConstants.NONE);
			switch(lastMessage){
				case PlayerConstants.MSG_BATTERY_LEVEL:
					int level = intent.getIntExtra("level", 0);
					setBatteryLevel(level);
					break;
			}
		} else if(intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)){
			// A missing extra counts as disabled. Enabling, disabling and unknown states fall
			// through both branches and are ignored.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
			if(wifiState==WifiManager.WIFI_STATE_DISABLED){
				Toast.makeText(buffer, "wifi断开", Toast.LENGTH_LONG).show();
				// startTime holds a byte count, not a time. Setting isTimerPaused to false arms
				// the enable branch to count traffic from this snapshot.
				buffer.startTime = BrowserUtils.getNetworkTrafficBytes();
				buffer.isTimerPaused = false;
			} else if(wifiState==WifiManager.WIFI_STATE_ENABLED){
				Toast.makeText(buffer, "wifi链接", Toast.LENGTH_LONG).show();
				// count the traffic used while wifi was off
				if(!buffer.isTimerPaused){
					// Example: a snapshot of 5,000,000 at disconnect and 7,500,000 now adds
					// 2,500,000. A second enable without a disable adds nothing, because
					// isTimerPaused is already true.
					long endTime = BrowserUtils.getNetworkTrafficBytes();
					MyService.downloadedBytes+=(endTime-buffer.startTime);
				}
				buffer.isTimerPaused = true;
			}
		}
	}

	private void setBatteryLevel(int batteryLevel) {
		// Each step is a tenth, so level 3 shows the 30% icon. Values outside 0–10 leave the
		// current icon unchanged.
		switch(batteryLevel){
		case 0:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_0);
			break;
		case 1:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_10);
			break;
		case 2:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_20);
			break;
		case 3:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_30);
			break;
		case 4:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_40);
			break;
		case 5:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_50);
			break;
		case 6:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_60);
			break;
		case 7:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_70);
			break;
		case 8:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_80);
			break;
		case 9:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_90);
			break;
		case 10:
			buffer.powerButton.setBackgroundResource(R.drawable.skydog_battery_100);
			break;
		}
		
	}
	
}
