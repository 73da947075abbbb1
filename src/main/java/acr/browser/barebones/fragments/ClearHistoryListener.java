/*
 * Confirm button of a clear-history dialog: it deletes all stored browsing history, hides the
 * history section and then closes the dialog.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

class ClearHistoryListener implements View.OnClickListener {
	final HomeFragment fragment;
	private final CustomDialog dialog;
	ClearHistoryListener(HomeFragment fragment, CustomDialog customDialog) {
		this.fragment = fragment;
		dialog = customDialog;
	}

	@Override
	public void onClick(View v) {
		// With no history grid built there is nothing to clear or hide, but the dialog is still
		// dismissed below.
		if (fragment.historyGrid != null) {
			DatabaseHandler dhandler = new DatabaseHandler(fragment.getActivity());
			dhandler.deleteAllHistory();// 清空浏览历史

			fragment.historyLayout.setVisibility(View.GONE);

		}
		dialog.dismiss();
	}
}
