/*
 * Toggles the menu popup. It first dismisses any multi-window popup, so only one popup is shown at
 * a time. It then closes the menu if it is showing, or builds a new MenuPopup at the bottom centre
 * of the background view, offset upward by layoutgetheight's height.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.MenuPopup;

import android.view.Gravity;
import android.view.View;

import haomiao.browser.skydog.R;

class MenuPopupClickListener implements View.OnClickListener {
	private final BrowserActivity owner;

	MenuPopupClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View v) {
		if (owner.multiWindowPopuView != null) {
			owner.multiWindowPopuView.dismiss();
		}
		if (owner.popuView != null && owner.popuView.isShowing()) {
			owner.popuView.dismiss();
		} else {
			owner.popuView = new MenuPopup(owner.ACTIVITY, this, owner.ACTIVITY);
			owner.popuView.showAtLocation((View) owner.findViewById(R.id.background), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, owner.layoutgetheight.getHeight());
		}
	}
}
