/*
 * Two-button message dialog. onCreate inflates the layout given at construction, finds the confirm
 * button, cancel button and message view by id, and gives both buttons one fixed text color. The
 * setters write straight to those views, so they may only be called after onCreate, that is, once
 * the dialog has been created or shown. Click listeners come from the caller, and neither button
 * dismisses the dialog by itself.
 */
package acr.browser.barebones.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import haomiao.browser.skydog.R;

public class CustomDialog extends Dialog {

	Context context;

	int layoutId;

	private Button confirmButton, cancelButton;
	private TextView messageView;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDialog(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	public CustomDialog(Context context, int theme, int layoutId) {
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

	public void setCancelText(String cancelMsg) {
		cancelButton.setText(cancelMsg);

	}
}
