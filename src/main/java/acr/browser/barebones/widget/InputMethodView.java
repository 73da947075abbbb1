/*
 * Keeps its first child just above the soft keyboard. Each layout pass compares the window's
 * visible bottom, taken relative to this view's top, with the view's height. When the keyboard
 * hides part of the view and showEnable is on, the child ends at that visible bottom; otherwise it
 * gets zero height at the top.
 */
package acr.browser.barebones.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class InputMethodView extends LinearLayout {

	private Rect windowVisibleRect = new Rect();
	private int[] screenLocation = new int[2];
	private boolean showEnable;
	private DisplayMetrics displayMetrics = new DisplayMetrics();

	public InputMethodView(Context context, AttributeSet attrs) {
		super(context, attrs);
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(displayMetrics);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		getWindowVisibleDisplayFrame(windowVisibleRect);
		getLocationOnScreen(screenLocation);

		int top = 0;
		int bottom = 0;
		// Only the first child is measured and laid out, and at least one child must exist.
		View child = getChildAt(0);
		child.measure(MeasureSpec.makeMeasureSpec(r, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
		// Place the child just above the soft keyboard when it covers part of this view (both
		// bottoms in this view's coordinates)
		if (windowVisibleRect.bottom - screenLocation[1] < b - t && showEnable) {
			// Example: view top at screen y 100, height 1000, visible bottom 700. Since 600 <
			// 1000, an 80-px child spans from 520 to 600.
			bottom = windowVisibleRect.bottom - screenLocation[1];
			top = bottom - child.getMeasuredHeight();
		}
		child.layout(l, top, r, bottom);
	}

	public void setShowEnable(boolean showEnable) {
		this.showEnable = showEnable;
		requestLayout();
	}
}
