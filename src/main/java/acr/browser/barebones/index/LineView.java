/*
 * Grey rule at least one pixel high. The height is computed once from screen density and forced in
 * onMeasure, while the width follows the parent.
 */
package acr.browser.barebones.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A thin grey horizontal divider. It is added with WRAP_CONTENT height, so it measures its own
 * height (1dp) instead of taking the room it is offered.
 */
public class LineView extends View {
	private final int lineHeight;

	public LineView(Context context) {
		this(context, null);
	}

	public LineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Rounds 1dp to pixels and never goes below 1. Density 0.75 gives (int)1.25 = 1, and
		// density 3 gives 3.
		lineHeight = Math.max(1, (int) (context.getResources().getDisplayMetrics().density + 0.5f));
		setBackgroundColor(0xffdddddd);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height spec is ignored, so even MATCH_PARENT yields lineHeight.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				lineHeight);
	}
}
