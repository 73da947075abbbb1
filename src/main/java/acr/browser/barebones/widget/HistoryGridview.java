/*
 * GridView that measures itself with an effectively unlimited height, so all rows are laid out at
 * full size and the grid has nothing left to scroll.
 */
package acr.browser.barebones.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class HistoryGridview extends GridView {

	public HistoryGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HistoryGridview(Context context) {
		super(context);
	}

	public HistoryGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 keeps the size within the bits a MeasureSpec leaves for size, so
		// the mode stays AT_MOST.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}
