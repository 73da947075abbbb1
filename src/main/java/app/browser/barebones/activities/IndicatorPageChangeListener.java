/*
 * Keeps the guide's indicator dots in step with the ViewPager. On each page selection the dot at
 * the selected index gets the selected image and the other dot gets the normal one. Scroll
 * callbacks are ignored.
 */
package app.browser.barebones.activities;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import haomiao.browser.skydog.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
	private final BrowserActivity owner;

	IndicatorPageChangeListener(BrowserActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Exactly two dots are handled, so mIndicatorLayout needs at least two children, each
		// holding an img view. Example: position 1 marks child 1 selected and child 0 normal.
		for (int i = 0; i < 2; i++) {
			ImageView indicator = (ImageView) this.owner.mIndicatorLayout.getChildAt(i).findViewById(R.id.img);
			if (i == position) {
				indicator.setImageResource(R.drawable.guide_indicator_selected);
			}else {
				indicator.setImageResource(R.drawable.guide_indicator_normal);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
