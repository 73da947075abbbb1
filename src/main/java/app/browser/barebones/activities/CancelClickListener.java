/*
 * Dismisses the given CustomDialog and does nothing else, leaving the search history as it is.
 * ConfirmClearClickListener, built with the same arguments, is the one that deletes.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	private final ClearSearchHistoryClickListener owner;
	private final CustomDialog customDialog;

	CancelClickListener(ClearSearchHistoryClickListener clearSearchHistoryClickListener,CustomDialog dialog) {
		this.owner = clearSearchHistoryClickListener;
		this.customDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		this.customDialog.dismiss();
	}
}
