/*
 * Saves the block-images switch under "blockimages" through AdvancedSettingsActivity's static
 * editor and commits on each toggle, so the choice persists straight away.
 */
package app.browser.barebones.activities;

import android.widget.CompoundButton;

class BlockImagesCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final AdvancedSettingsActivity owner;

	BlockImagesCheckListener(AdvancedSettingsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AdvancedSettingsActivity.editor.putBoolean("blockimages", isChecked);
		AdvancedSettingsActivity.editor.commit();
	}
}
