/*
 * A MyTextView under its own type; it adds no styling or behaviour, only two constructors that
 * pass straight through to MyTextView.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.util.AttributeSet;

/**
 * One of the six site links of a category on the start page (clickable): the same single-line
 * link text as MyTextView.
 */
public class WebTypeTextView extends MyTextView {

	public WebTypeTextView(Context context) {
		this(context, null);
	}

	public WebTypeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
