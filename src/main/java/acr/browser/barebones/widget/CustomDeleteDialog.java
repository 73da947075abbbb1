/*
 * Confirmation dialog with a message, confirm and cancel buttons, and a check box that starts
 * checked. onCreate inflates the layout passed to the constructor and looks up these four views by
 * id. Every setter and isChecked uses fields that stay null until onCreate has run, which happens
 * when the dialog is created or shown. Callers supply both click listeners; the dialog dismisses
 * itself on neither button.
 */
package acr.browser.barebones.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import haomiao.browser.skydog.R;

public class CustomDeleteDialog extends Dialog {

	Context context;

	int layoutId;

	private Button confirmButton, cancelButton;
	private TextView messageView;
	private CheckBox checkBox;

	public CustomDeleteDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * layoutId must name a layout that contains confirm_btn, cancel_btn, tv_message and cb_del.
	 */
	public CustomDeleteDialog(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	public CustomDeleteDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);

		confirmButton = (Button) findViewById(R.id.confirm_btn);
		cancelButton = (Button) findViewById(R.id.cancel_btn);
		messageView = (TextView) findViewById(R.id.tv_message);
		checkBox = (CheckBox) findViewById(R.id.cb_del);
		// The box starts checked; isChecked later reports whatever state the user left it in.
		checkBox.setChecked(true);

		confirmButton.setTextColor(0xff1e90ff);
		cancelButton.setTextColor(0xff1e90ff);

	}

	public void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	public void setCancelListener(View.OnClickListener l) {
		cancelButton.setOnClickListener(l);
	}

	public void setMessage(String msg) {
		messageView.setText(msg);
	}

	public void setConfirmText(String confirmMsg) {
		confirmButton.setText(confirmMsg);
	}

	public void setCheckBoxText(String msg) {
		checkBox.setText(msg);
	}

	public boolean isChecked() {
		return checkBox.isChecked();
	}

	public void setCancelText(String cancelMsg) {
		cancelButton.setText(cancelMsg);

	}
}
