/*
 * Returns the fixed consumeTouch value for every touch. True swallows all events on the view, and
 * false lets them pass on to its normal handling.
 */
package app.browser.barebones.activities;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
	private final BrowserActivity owner;
	private final boolean consumeTouch;

	TouchConsumeListener(BrowserActivity activity, boolean consumeTouch) {
		this.owner = activity;
		this.consumeTouch = consumeTouch;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		return this.consumeTouch;
	}
}
