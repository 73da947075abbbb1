package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import java.sql.SQLException;

class ConfirmClearClickListener implements View.OnClickListener {
	private final ClearHistoryClickListener owner;
	private final CustomDialog customDialog;

	ConfirmClearClickListener(ClearHistoryClickListener clearHistoryClickListener,CustomDialog dialog) {
		this.owner = clearHistoryClickListener;
		this.customDialog = dialog;
	}

	@Override
	public void onClick(View v) {
		try {
			this.owner.owner.dbhelper.getInputSearchListInfoDao().delete(this.owner.owner.dbhelper.getInputSearchListInfoDao().queryForAll());
			this.owner.owner.InitAddressList();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		this.customDialog.dismiss();
	}
}
