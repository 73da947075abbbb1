// Stand-in for Umeng's com.umeng.update.UmengUpdateAgent (an update service, not served by any
// registry). There is no update server: every check answers "no update" (status 1, Umeng's
// UpdateStatus.No) the way a network answer arrives: posted to the main looper, so it reaches the
// listener that is set when the answer runs, also when setUpdateListener comes right after
// update(...) / forceUpdate(...). With no listener set the answer is dropped, as Umeng does
// for "no update".
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
	private static final int STATUS_NO_UPDATE = 1;

	private static volatile UmengUpdateListener listener;

	/** The stand-in's answer needs no download, so the Wi-Fi-only rule has nothing to hold back. */
	public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
	}

	/** Auto popup shows the update dialog for an offered update; the stand-in never offers one. */
	public static void setUpdateAutoPopup(boolean updateAutoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
		check();
	}

	public static void forceUpdate(Context context) {
		check();
	}

	/** Shows an offered update; the stand-in never offers one (status 0), so there is nothing to show. */
	public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
	}

	private static void check() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UmengUpdateListener current = listener;
				if (current != null) {
					current.onUpdateReturned(STATUS_NO_UPDATE, null);
				}
			}
		});
	}
}
