/*
 * Keeps MyTextView's padding, single line and colour, and after super has run changes only the
 * alignment and the size.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * One news headline row on the start page (clickable): link text set to the left.
 */
public class NewsTextView extends MyTextView {

	public NewsTextView(Context context) {
		this(context, null);
	}

	public NewsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// This must come after super(), which sets centered gravity.
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
	}
}
