/*
 * Pages SearchView's prebuilt views, one per tab title. The same view objects are added and
 * removed as the pager moves, never recreated.
 */
package com.pelnovo.smartbrowser.player;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class SearchPagerAdapter extends PagerAdapter {

	final SearchView searchView;

	SearchPagerAdapter(SearchView searchView) {
		this.searchView = searchView;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return SearchView.TAB_TITLES[position];
	}

	@Override
	public int getCount() {
		return SearchView.TAB_TITLES.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// Identity works because instantiateItem returns the page view itself as its key.
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		// searchView.pages must hold at least TAB_TITLES.length views, or get throws for the last
		// positions.
		View page = searchView.pages.get(pos);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object obj) {
		container.removeView(searchView.pages.get(pos));
	}
}
