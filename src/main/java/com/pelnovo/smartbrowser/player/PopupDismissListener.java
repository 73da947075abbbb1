/*
 * Dismiss callback for a SearchView popup. onDismiss has an empty body, so closing the popup
 * triggers nothing here.
 */
package com.pelnovo.smartbrowser.player;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final SearchView searchView;

	@Override
	public void onDismiss() {

	}

	PopupDismissListener(SearchView searchView) {
		this.searchView = searchView;
	}

}
