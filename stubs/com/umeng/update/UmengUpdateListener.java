// Stand-in for Umeng's com.umeng.update.UmengUpdateListener (the update SDK's result callback, not
// served by any registry). Status codes as in Umeng's UpdateStatus: 0 = an update is there,
// 1 = no update, 2 = no Wi-Fi, 3 = time-out.
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
