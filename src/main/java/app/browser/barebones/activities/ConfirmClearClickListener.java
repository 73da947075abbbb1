/*
 * Deletes every stored input-search record, rebuilds the owner's address list and closes the
 * dialog, reaching the activity through the clear-history listener's owner.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import java.sql.SQLException;

class ConfirmClearClickListener implements View.OnClickListener {
	private final ClearSearchHistoryClickListener owner;
	private final CustomDialog customDialog;

	ConfirmClearClickListener(ClearSearchHistoryClickListener clearSearchHistoryClickListener,CustomDialog dialog) {
		this.owner = clearSearchHistoryClickListener;
		this.customDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			// All rows are queried, then deleted as one collection. A SQLException skips
			// InitAddressList, but the dialog is still dismissed below.
			this.owner.owner.dbhelper.getInputSearchListInfoDao().delete(this.owner.owner.dbhelper.getInputSearchListInfoDao().queryForAll());
			this.owner.owner.InitAddressList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		this.customDialog.dismiss();
	}
}
