/*
 * Supplies the detail screen's tab pages to a FragmentPagerAdapter, creating each fragment on
 * demand and recording it on the activity.
 */
package com.pelnovo.smartbrowser.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The two tabs of MediaInfoActivity: episodes and offline cache. Each fragment built is kept in
 * the matching activity field, which refreshFragments reads.
 */
class TabPagerAdapter extends FragmentPagerAdapter {

	final MediaInfoActivity activity;

	TabPagerAdapter(MediaInfoActivity activity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// One page per title, so the title array decides how many tabs the pager shows.
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int position) {
		// FragmentPagerAdapter calls this only when it holds no fragment for the position, so the
		// activity field is replaced each time one is built.
		Fragment fragment = null;
		if (position == 0) {
			activity.partFragment = new MediaPartFragment();
			fragment = activity.partFragment;
		} else if (position == 1) {
			activity.cacheFragment = new MediaCacheFragment();
			fragment = activity.cacheFragment;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return activity.tabTitles[position % activity.tabTitles.length];
	}
}
