/*
 * Hides the popup and starts CaptureActivity for a result with request code 0, so the scan's reply
 * returns to the owner's onActivityResult under code 0.
 */
package app.browser.barebones.activities;

import android.content.Intent;
import android.view.View;

import com.zxing.android.CaptureActivity;

class QrScanClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	QrScanClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		this.owner.hidePopup();
		Intent intent = new Intent(owner.mContext,CaptureActivity.class);
		owner.startActivityForResult(intent, 0);
	}
}
