/*
 * Keeps two lists of VideoInfos rows in step with the database and shows them in two ListViews
 * stacked inside one ScrollView. onCreateView takes the database helper, image loader and "config"
 * preferences from the application and gives every kind of click its own listener class. Each
 * onResume starts CatchLoadThread, which hands its results to CatchHandler. Server data enters
 * only through fetchMoreInfo and saveVideoInfos.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.VideoInfos;
import acr.browser.barebones.entities.MoreVideoInfoList;
import acr.browser.barebones.entities.VideoInfoList;
import acr.browser.barebones.widget.CustomDialog;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.jcweb.Utils.ImageLoad;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * "追剧" tab of MyMediaActivity: the followed series on top (newest follow first), the recommended
 * ones below, each with a follow button. CatchLoadThread reads both lists (and now and then the
 * recommended list from the server), CatchHandler shows them. The recommended list is the only
 * place VideoInfos rows come from.
 */
public class CatchFragment extends Fragment {

	// The hot-VOD list without a series id: the recommended series and the "more" address.
	static final String moreInfoUrl = "http://v.video-catalog.example/navlink/listhotvod.php?json";

	/**
	 * topList shows these followed rows and bottomList the recommended ones below; a position
	 * given to playVideo must index the same list it came from.
	 */
	List<VideoInfos> topVideos = new ArrayList<VideoInfos>();
	List<VideoInfos> bottomVideos = new ArrayList<VideoInfos>();
	MoreVideoInfoList moreInfo;

	TextView recommendText;
	TextView moreLinkText;
	TextView moreText;
	ProgressBar progressBar;
	ScrollView scrollView;
	ListView topList;
	ListView bottomList;
	TopAdapter topAdapter;
	BottomAdapter bottomAdapter;

	Handler handler = new CatchHandler(this);
	DBOpenHelper dbHelper;
	Dao<VideoInfos, Integer> infosDao;
	SharedPreferences prefs;
	private ImageLoad imageLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DemoApplication app = (DemoApplication) getActivity().getApplication();
		dbHelper = app.getDbHelper();
		imageLoader = app.getImageLoader();
		prefs = getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		// If the DAO can't be had, infosDao stays null and the exception is only printed.
		try {
			infosDao = dbHelper.getVideoInfosDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		View view = inflater.inflate(R.layout.hub_catch_fragment, null);
		progressBar = (ProgressBar) view.findViewById(R.id.hub_catch_progress);
		scrollView = (ScrollView) view.findViewById(R.id.hub_catch_scroll);
		topList = (ListView) view.findViewById(R.id.hub_catch_top);
		bottomList = (ListView) view.findViewById(R.id.hub_catch_bottom);
		recommendText = (TextView) view.findViewById(R.id.hub_catch_recommend_title);
		moreLinkText = (TextView) view.findViewById(R.id.hub_catch_more_link);
		moreText = (TextView) view.findViewById(R.id.hub_catch_more);
		// Only the followed list takes long clicks; the recommended list follows a series through
		// the button on each row.
		topList.setOnItemClickListener(new CatchItemClickListener(this));
		topList.setOnItemLongClickListener(new CatchItemLongClickListener(this));
		bottomList.setOnItemClickListener(new RecommendItemClickListener(this));
		moreLinkText.setOnClickListener(new CatchMoreLinkClickListener(this));
		moreText.setOnClickListener(new CatchMoreClickListener(this));
		return view;
	}

	// Reloads both lists each time the tab shows, so a follow changed on the info page shows too.
	@Override
	public void onResume() {
		super.onResume();
		refreshLists();
	}

	void refreshLists() {
		new CatchLoadThread(this).start();
	}

	// Opens the series' info page, as HistoryFragment does.
	void playVideo(List<VideoInfos> videos, int position) {
		Intent intent = new Intent(getActivity(), MediaInfoActivity.class);
		// The "index" extra is always 0 here, whichever list the row came from.
		intent.putExtra("id", videos.get(position).id);
		intent.putExtra("index", 0);
		startActivity(intent);
	}

	/**
	 * Runs on CatchLoadThread. Gives null when the list can't be had, so the local rows still
	 * show.
	 */
	MoreVideoInfoList fetchMoreInfo() {
		try {
			// The body is read before the status is checked, so a non-200 reply is still consumed
			// and then dropped as null.
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(moreInfoUrl));
			String json = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				return new Gson().fromJson(json, MoreVideoInfoList.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Stores the "more" address and marks every listed series as recommended: a known series
	 * (same id) is updated and keeps its follow state, a new one is added unfollowed.
	 */
	void saveVideoInfos(MoreVideoInfoList info) throws SQLException {
		if (info == null) {
			return;
		}
		// Written before the rows, so a SQLException in the loop still leaves the new address
		// saved, along with every row handled before it.
		prefs.edit().putString("moreUrl", info.moreUrl).commit();
		Gson gson = new Gson();
		for (VideoInfoList item : info.imageList) {
			String listJson = gson.toJson(item.list);
			// Looks up by the id column; only the first match is updated.
			List<VideoInfos> saved = infosDao.queryForEq("id", item.id);
			if (saved.size() > 0) {
				VideoInfos infos = saved.get(0);
				infos.title = item.title;
				infos.pic = item.pic;
				infos.desc = item.desc;
				infos.area = item.area;
				infos.actor = item.actor;
				infos.year = item.year;
				// isRecommend is only ever set to true here, so a series that later drops off the
				// server list keeps the flag.
				infos.isRecommend = true;
				infos.totalSet = item.total;
				infos.videoListJson = listJson;
				infosDao.update(infos);
			} else {
				// true marks the new row recommended and false leaves it unfollowed.
				infosDao.create(new VideoInfos(item.title, item.id, item.pic, item.desc,
						item.area, item.actor, item.year, true, false, item.total, listJson, null));
			}
		}
	}

	/**
	 * A list inside the ScrollView shows all its rows only when its height is their sum.
	 */
	static void adjustListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Each row is built fresh (convertView null) and measured with both specs 0, which is
			// UNSPECIFIED, so it takes its natural height.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
			// Dividers sit only between rows: three rows of 120 px with a 2 px divider give 120 *
			// 3 + 2 * 2 = 364 px, and an empty adapter gives 0.
			if (i > 0) {
				height += listView.getDividerHeight();
			}
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	/**
	 * MyMediaActivity's clear button calls this while the followed tab is showing; each listener
	 * is given the dialog it belongs to.
	 */
	public void showClearDialog() {
		CustomDialog clearDialog = new CustomDialog(getActivity(), R.style.mydialogstyle, R.layout.customdialog);
		clearDialog.show();
		clearDialog.setMessage(getString(R.string.hub_catch_clear));
		clearDialog.setConfirmListener(new ClearAllCatchClickListener(this, clearDialog));
		clearDialog.setCancelListener(new CancelDialogClickListener(this, clearDialog));
	}

	// Each adapter keeps the list it was made with: CatchLoadThread swaps in new lists, and
	// CatchHandler then makes new adapters for them.
	class TopAdapter extends BaseAdapter {

		/**
		 * Read once at construction, so a later change to topVideos doesn't reach this adapter.
		 */
		final List<VideoInfos> videos = topVideos;

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Rows are reused, so every text below is set again on each bind.
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hub_catch_top_item, parent, false);
			}
			VideoInfos infos = videos.get(position);
			imageLoader.displayImageWithPlaceholder(infos.pic,
					(ImageView) convertView.findViewById(R.id.hub_catch_top_pic), R.drawable.fragment_video_blue);
			((TextView) convertView.findViewById(R.id.hub_catch_top_title)).setText(infos.title);
			((TextView) convertView.findViewById(R.id.hub_catch_top_total))
					.setText(getString(R.string.hub_catch_updated, infos.totalSet));
			return convertView;
		}
	}

	class BottomAdapter extends BaseAdapter {

		final CatchFragment fragment = CatchFragment.this;
		final List<VideoInfos> videos = bottomVideos;

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hub_catch_bottom_item, parent, false);
			}
			VideoInfos infos = videos.get(position);
			imageLoader.displayImageWithPlaceholder(infos.pic,
					(ImageView) convertView.findViewById(R.id.hub_catch_bottom_pic), R.drawable.fragment_video_blue);
			((TextView) convertView.findViewById(R.id.hub_catch_bottom_title)).setText(infos.title);
			((TextView) convertView.findViewById(R.id.hub_catch_bottom_actor))
					.setText(getString(R.string.hub_catch_actor, infos.actor));
			((TextView) convertView.findViewById(R.id.hub_catch_bottom_total))
					.setText(getString(R.string.hub_catch_updated, infos.totalSet));
			// A new listener is set on every bind, so a recycled row's button acts on the series
			// it now shows, not the one it was built for.
			convertView.findViewById(R.id.hub_catch_bottom_add)
					.setOnClickListener(new AddCatchClickListener(this, infos));
			return convertView;
		}
	}
}
