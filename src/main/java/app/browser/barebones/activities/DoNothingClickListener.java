/*
 * Lets the text-size dialog's OK button simply close it. The chosen size has already been saved by
 * TextSizeChoiceListener when it was picked.
 */
package app.browser.barebones.activities;

import android.content.DialogInterface;

class DoNothingClickListener implements DialogInterface.OnClickListener {
	private final TextSizeClickListener parent;

	DoNothingClickListener(TextSizeClickListener textSizeClickListener) {
		this.parent = textSizeClickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
