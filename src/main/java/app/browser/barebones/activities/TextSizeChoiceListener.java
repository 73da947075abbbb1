/*
 * Stores the picked text size as which + 1 under "textsize". List index 0 (largest) saves 1 and
 * index 4 (smallest) saves 5. It then sends a change notification for the CustomWebView content
 * URI.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;
import android.net.Uri;

class TextSizeChoiceListener implements DialogInterface.OnClickListener {
	private final TextSizeClickListener parent;

	TextSizeChoiceListener(TextSizeClickListener textSizeClickListener) {
		this.parent = textSizeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AdvancedSettingsActivity.editor.putInt("textsize", which + 1);
		AdvancedSettingsActivity.editor.commit();
		Uri uri = Uri.parse("content://acr.browser.barebones.customwebview/CustomWebView");
		this.parent.owner.getContentResolver().notifyChange(uri, null);
	}
}
