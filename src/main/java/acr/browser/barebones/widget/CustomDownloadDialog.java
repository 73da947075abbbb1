/*
 * Download prompt showing a file name and size, with confirm, cancel and close controls. onCreate
 * inflates the layout given at construction, finds the views by id, and wires cancel and close to
 * dismiss the dialog, leaving only confirm to the caller through setConfirmListener. getNameView
 * hands out the name field for the caller to fill in. All accessors use fields set in onCreate, so
 * they work only after the dialog has been created or shown.
 */
package acr.browser.barebones.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import haomiao.browser.skydog.R;

public class CustomDownloadDialog extends Dialog {

	Context context;

	int layoutId;

	private Button confirmButton, cancelButton;
	private ImageView closeButton;
	private TextView nameView;

	private TextView sizeView;

	public CustomDownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomDownloadDialog(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	public CustomDownloadDialog(Context context, int theme, int layoutId) {
		super(context, theme);
		this.context = context;
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(layoutId);

		closeButton = (ImageView) findViewById(R.id.home_download_close);
		confirmButton = (Button) findViewById(R.id.home_download_sure);
		cancelButton = (Button) findViewById(R.id.home_download_cancle);
		sizeView = (TextView) findViewById(R.id.home_download_size);
		cancelButton.setOnClickListener(new CancelClickListener(this));
		nameView = (TextView) findViewById(R.id.home_download_name);

		closeButton.setOnClickListener(new CloseClickListener(this));
		confirmButton.setTextColor(0xff1e90ff);
		cancelButton.setTextColor(0xff1e90ff);
	}

	public void setConfirmListener(View.OnClickListener l) {
		confirmButton.setOnClickListener(l);
	}

	public TextView getNameView() {
		return nameView;
	}

	/**
	 * Shows the bare integer as decimal text with no unit; for example, 2048 becomes "2048".
	 */
	public void setSize(int size) {
		sizeView.setText(size + "");
	}

}
