package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final ClearHistoryClickListener owner;
	private final CustomDialog customDialog;

	CancelClickListener(ClearHistoryClickListener clearHistoryClickListener,CustomDialog dialog) {
		this.owner = clearHistoryClickListener;
		this.customDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.customDialog.dismiss();
	}
}
