/*
 * Keeps the banner's dot indicators and title in step with the news pager; the scroll callbacks
 * only log.
 */
package acr.browser.barebones.fragments;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.ImageView;

import haomiao.browser.skydog.R;

class NewsPagerListener implements ViewPager.OnPageChangeListener {
	final HomeFragment fragment;

	NewsPagerListener(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		Log.e("Pager", "ScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		Log.e("Pager", "onPageScrolled");
	}

	/**
	 * Assumes the index layout holds one child per image, each with an image view of id img.
	 */
	@Override
	public void onPageSelected(int position) {
		// 改变点选中的状态
		for (int i = 0; i < fragment.newsImages.size(); i++) {
			// 从index面板上获得imageview
			ImageView pointImg = (ImageView) fragment.newsIndexLayout.getChildAt(i)
					.findViewById(R.id.img);
			// Pager positions can exceed the image count, so modulo maps them back; with 4 images,
			// page 6 highlights dot 2 and shows its title.
			if (i == position % fragment.newsImages.size()) {
				fragment.newsTitleView.setText(fragment.newsImages.get(i).title);// 设置标题
				pointImg.setImageResource(R.drawable.forcused);
			} else {
				pointImg.setImageResource(R.drawable.normal);
			}
		}
	}
}
