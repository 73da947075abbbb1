/*
 * Shows a single-choice dialog of five text sizes, largest first, with an OK button. Picking an
 * item saves it at once through TextSizeChoiceListener, and OK only closes the dialog.
 */
package app.browser.barebones.activities;

import android.app.AlertDialog;
import android.view.View;

import haomiao.browser.skydog.R;

class TextSizeClickListener implements View.OnClickListener {
	final AdvancedSettingsActivity owner;

	TextSizeClickListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onClick(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.owner);
		builder.setTitle(this.owner.getResources().getString(R.string.title_text_size));
		CharSequence[] sizeNames  = {this.owner.getResources().getString(R.string.size_largest), this.owner.getResources().getString(R.string.size_large), this.owner.getResources().getString(R.string.size_normal),
				this.owner.getResources().getString(R.string.size_small), this.owner.getResources().getString(R.string.size_smallest) };
		// Stored values run from 1 to 5, and the preselected index is the value minus 1. With
		// nothing saved, the default 3 preselects index 2, the normal size.
		builder.setSingleChoiceItems(sizeNames, AdvancedSettingsActivity.preferences.getInt("textsize", 3) - 1, new TextSizeChoiceListener(this));
		builder.setNeutralButton(AdvancedSettingsActivity.context.getResources().getString(R.string.action_ok), new DoNothingClickListener(this));
		builder.show();
	}
}
