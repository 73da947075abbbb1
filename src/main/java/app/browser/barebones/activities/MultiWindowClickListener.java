/*
 * Toggles the multi-window popup, mirroring MenuPopupClickListener. Any menu popup is dismissed
 * first, then a showing multi-window popup is closed. Otherwise a new one is built at the bottom
 * centre of vp_webview, offset upward by layoutgetheight's height.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.MultiWindowPopup;

import android.view.Gravity;
import android.view.View;

import haomiao.browser.skydog.R;

class MultiWindowClickListener implements View.OnClickListener {

	private final BrowserActivity owner;

	MultiWindowClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.popuView != null) {
			owner.popuView.dismiss();
		}

		if (owner.multiWindowPopuView != null && owner.multiWindowPopuView.isShowing()) {
			owner.multiWindowPopuView.dismiss();
		} else {
			owner.multiWindowPopuView = new MultiWindowPopup(owner, this, owner);
			owner.multiWindowPopuView.showAtLocation((View) owner.findViewById(R.id.vp_webview), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
					owner.layoutgetheight.getHeight());
		}
	}
}
