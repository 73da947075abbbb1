/*
 * Dismisses the given CustomDialog on click and does nothing else, so nothing is deleted.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class DialogCancelListener implements View.OnClickListener {

	private final CustomDialog dialog;

	final CacheFragment fragment;

	DialogCancelListener(CacheFragment fragment, CustomDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
