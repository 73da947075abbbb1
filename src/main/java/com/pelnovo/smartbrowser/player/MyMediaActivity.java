/*
 * Hosts the three tabs in a ViewPager driven by a TabPageIndicator and keeps a reference to each
 * tab's fragment for the clear button. onCreate registers the activity with DemoApplication,
 * clears the push-bubble flag and binds MyService. The binding lasts until onDestroy unbinds it.
 */
package com.pelnovo.smartbrowser.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;
import com.viewpagerindicator.TabPageIndicator;

import haomiao.browser.skydog.R;

/**
 * "My videos": tab 0 play history, tab 1 followed and recommended series, tab 2 cached videos
 * (MediaPagerAdapter builds them in this order). It stays bound to MyService while open, so the
 * cache tab can stop a download it deletes.
 */
public class MyMediaActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	static String[] TAB_TITLES = new String[] { "播放历史", "追剧", "离线缓存" };

	HistoryFragment historyFragment;
	CatchFragment catchFragment;
	CacheFragment cacheFragment;

	/**
	 * getBinder returns this unchanged, so callers get null until it has been assigned.
	 */
	VideoCacheInterface binder;

	private ViewPager viewPager;
	private TextView clearView;

	private ServiceConnection serviceConnection = new MediaServiceConnection(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hub_my_media);
		((DemoApplication) getApplication()).setMyMediaActivity(this);
		// Opening this screen takes down the bubble that a push message put on the menu's
		// "my video" item (read by MenuPopup.showAtLocation).
		getSharedPreferences("updatecircle", Context.MODE_PRIVATE).edit()
				.putBoolean("mediainfo", false).commit();
		findViewById(R.id.hub_back).setOnClickListener(this);
		clearView = (TextView) findViewById(R.id.hub_clear);
		clearView.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.hub_pager);
		viewPager.setAdapter(new MediaPagerAdapter(this, getSupportFragmentManager()));
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.hub_indicator);
		indicator.setViewPager(viewPager);
		// The indicator takes the pager's page-change listener for itself, so this activity
		// listens through the indicator.
		indicator.setOnPageChangeListener(this);
		// BIND_AUTO_CREATE creates the service if needed; it lives at least until the unbind in
		// onDestroy.
		bindService(new Intent(this, MyService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
	}

	public VideoCacheInterface getBinder() {
		return binder;
	}

	@Override
	protected void onDestroy() {
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.hub_back) {
			finish();
		} else if (v.getId() == R.id.hub_clear) {
			// Clear-all acts on the page showing: history or followed series.
			if (viewPager.getCurrentItem() == 0) {
				historyFragment.showClearDialog();
			} else if (viewPager.getCurrentItem() == 1) {
				catchFragment.showClearDialog();
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The cache tab has no clear-all.
		clearView.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
	}
}
