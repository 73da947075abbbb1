/*
 * On click, shows a custom dialog with an empty message. Its confirm and cancel listeners each get
 * this listener and the dialog, so they can reach both the browser activity and the dialog.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDialog;

import android.view.View;

import haomiao.browser.skydog.R;

class ClearSearchHistoryClickListener implements View.OnClickListener {
	final BrowserActivity owner;

	ClearSearchHistoryClickListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		CustomDialog customDialog = new CustomDialog(owner, R.style.mydialogstyle, R.layout.customdialog);
		customDialog.show();
		customDialog.setMessage("");
		customDialog.setConfirmListener(new ConfirmClearClickListener(this, customDialog));
		customDialog.setCancelListener(new CancelClickListener(this, customDialog));
	}
}
