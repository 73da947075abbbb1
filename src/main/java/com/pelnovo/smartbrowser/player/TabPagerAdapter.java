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
		return activity.tabTitles.length;
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		if (i == 0) {
			activity.partFragment = new MediaPartFragment();
			fragment = activity.partFragment;
		} else if (i == 1) {
			activity.cacheFragment = new MediaCacheFragment();
			fragment = activity.cacheFragment;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int i) {
		return activity.tabTitles[i % activity.tabTitles.length];
	}
}
