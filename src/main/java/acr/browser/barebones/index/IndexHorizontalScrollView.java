/*
 * Horizontal scroll container whose only change from the platform view is hiding the horizontal
 * scroll bar in every constructor.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Horizontal strip of cover tiles on the start page (hot novels, hot videos). The start page puts
 * one row of tiles into it after removing the old one.
 */
public class IndexHorizontalScrollView extends HorizontalScrollView {

	public IndexHorizontalScrollView(Context context) {
		// Delegating to the two-argument constructor makes this path hide the bar too.
		this(context, null);
	}

	public IndexHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	/**
	 * The three-argument constructor repeats the call because it does not pass through the others.
	 */
	public IndexHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
	}
}
