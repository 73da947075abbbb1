/*
 * Sets its layout in onCreate and ignores touches outside; the back key can still cancel it, as a
 * Dialog is cancelable by default.
 */
package com.pelnovo.smartbrowser.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import haomiao.browser.skydog.R;

/**
 * The modal spinner shown while the player loads a video.
 */
class LoadingDialog extends Dialog {

	LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_loading_dialog);
		setCanceledOnTouchOutside(false);
	}
}
