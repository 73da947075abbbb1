/*
 * ViewPager whose height follows the page currently showing. After the normal measure, it
 * remeasures the view at getCurrentItem() in the list set through setViewList, using the same
 * specs. It then takes its height from that view: the spec size under EXACTLY, the smaller of
 * content and spec under AT_MOST, and the content height under UNSPECIFIED. The list must hold a
 * view at every index the pager can select.
 */
package acr.browser.barebones.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class WrapContentHeightViewPager extends ViewPager {
	private ArrayList<View> viewList = null;
	private View currentView;

	public WrapContentHeightViewPager(Context context) {
		super(context);
	}

	public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setViewList(ArrayList<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (viewList != null)
			currentView = viewList.get(getCurrentItem());
		// Without a list, the view from the previous measure is reused; with neither, the
		// non-exact modes give height 0.
		if (currentView != null) {
			currentView.measure(widthMeasureSpec, heightMeasureSpec);
		}
		setMeasuredDimension(getMeasuredWidth(),
				calculateHeight(heightMeasureSpec, currentView));
	}

	private int calculateHeight(int measureSpec, View view) {
		int mode = MeasureSpec.getMode(measureSpec);
		int size = MeasureSpec.getSize(measureSpec);
		if (mode != MeasureSpec.EXACTLY) {
			int contentHeight = 0;
			if (view != null)
				contentHeight = view.getMeasuredHeight();
			// Example: AT_MOST 800 with a 500-px page gives 500, and a 900-px page gives 800.
			if (mode == MeasureSpec.AT_MOST)
				size = Math.min(contentHeight, size);
			else
				size = contentHeight;
		}
		return size;
	}
}
