/*
 * On every key event from the watched view, makes searchView.searchInput focusable. Returning
 * false leaves the event unhandled, so normal key handling continues.
 */
package com.pelnovo.smartbrowser.player;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {

	final SearchView searchView;

	SearchKeyListener(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyevent) {
		searchView.searchInput.setFocusable(true);
		return false;
	}
}
