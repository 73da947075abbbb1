/*
 * Supplies the three media tabs of MyMediaActivity. Each getItem call creates a new fragment and
 * also stores it in the activity's matching field, so the activity always points at the latest
 * instance.
 */
package com.pelnovo.smartbrowser.player;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MediaPagerAdapter extends FragmentPagerAdapter {

	final MyMediaActivity activity;

	MediaPagerAdapter(MyMediaActivity activity, FragmentManager fragmentmanager) {
		super(fragmentmanager);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return MyMediaActivity.TAB_TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
		// Only positions 0, 1 and 2 produce a fragment; any other position returns null.
		Fragment fragment = null;
		if (position == 0) {
			activity.historyFragment = new HistoryFragment();
			fragment = activity.historyFragment;
		} else if (position == 1) {
			activity.catchFragment = new CatchFragment();
			fragment = activity.catchFragment;
		} else if (position == 2) {
			activity.cacheFragment = new CacheFragment();
			fragment = activity.cacheFragment;
		}
		return fragment;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo keeps the index in range. If TAB_TITLES had 3 entries, position 4 would read
		// title 1.
		return MyMediaActivity.TAB_TITLES[position % MyMediaActivity.TAB_TITLES.length];
	}
}
