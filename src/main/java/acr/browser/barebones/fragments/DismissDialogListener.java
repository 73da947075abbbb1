/*
 * Closes the given dialog on click and does nothing else, so it can serve as the cancel button of
 * a dialog.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class DismissDialogListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final CustomDialog dialog;
	DismissDialogListener(HomeFragment fragment, CustomDialog customDialog) {
		this.fragment = fragment;
		dialog = customDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
