/*
 * Shows the video watch history stored in the app database as a list, newest visit first, with a
 * placeholder when the list is empty. onCreateView takes the database helper from the application,
 * loads the rows into the shared history list and wires the list's adapter, click and long-click
 * listeners; onResume later reloads that list. A tap opens MediaInfoActivity for the chosen entry,
 * and showClearDialog asks before clearing everything. onCreateView must run before onResume's
 * reload and before updateEmptyView, because both rely on fields set there.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.VideoHistory;
import acr.browser.barebones.widget.CustomDialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.ImageLoad;

import haomiao.browser.skydog.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment implements AdapterView.OnItemClickListener  {
	
	ImageLoad imageLoader;

	private View rootView;
	DBOpenHelper dbHelper;
	List<VideoHistory> history;
	BaseAdapter adapter;
	/**
	 * Shared fragment that getInstance hands out; it is filled in lazily and kept for later calls.
	 */
	public static HistoryFragment instance;

	/**
	 * Creates the fragment on the first call and returns that same object on every later call.
	 */
	public static HistoryFragment getInstance() {
		if (instance == null) {
			instance = new HistoryFragment();
		}
		return instance;

	}
	
	// Reloads the history list and refreshes the adapter
	@Override
	public void onResume() {
		super.onResume();
		// The adapter is set only in onCreateView, so before the view exists the reload is
		// skipped; dbHelper is also set there.
		if (adapter != null)
		{
			try {
				// The old list is emptied first; if loadHistory throws, history stays empty and
				// the list is told so.
				history.removeAll(history);
				history = loadHistory();
				updateEmptyView();
				adapter.notifyDataSetChanged();
			} catch (SQLException e) {
				e.printStackTrace();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		imageLoader = new ImageLoad(getActivity());
		// Must come before loadHistory, which queries through dbHelper.
		dbHelper = ((DemoApplication)getActivity().getApplication()).getDbHelper();
		try {
			// On SQLException history is an empty list, which updateEmptyView shows as empty.
			history = loadHistory();
		} catch (SQLException e) {
			e.printStackTrace();
			history = new ArrayList<VideoHistory>();
		}
		rootView = inflater.inflate(R.layout.historyview_listview, null);
		ListView list = (ListView) rootView.findViewById(R.id.lv_history);
		
		// These views must be found before updateEmptyView, which changes their visibility.
		emptyImage = (ImageView) rootView.findViewById(R.id.iv_historyvideo_empty);
		emptyText = (TextView) rootView.findViewById(R.id.tv_video_empty);
		
		updateEmptyView();
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(new HistoryDeleteLongClickListener(this));
		
		adapter = new HistoryListAdapter(this);
		list.setAdapter(adapter);
		
		return rootView;
	}
	
	/**
	 * Builds a new list on each call from a raw query sorted by lastvisittime descending; an empty
	 * table gives an empty list.
	 */
	public List<VideoHistory> loadHistory() throws SQLException
	{
		List<VideoHistory> visitHistory=new ArrayList<VideoHistory>();
		List<String[]> results =
				dbHelper.getVideoHistoryDao().queryRaw("select * from video_history order by lastvisittime desc").getResults();
		for(int i=0;i<results.size();i++){
			// Columns are read by position from select *: 0 and 3 as int, 4 as long. Non-numeric
			// text throws NumberFormatException, which the SQLException handlers do not catch.
			visitHistory.add(new VideoHistory(Integer.valueOf((results.get(i))[0]),(results.get(i))[1],(results.get(i))[2],Integer.valueOf(results.get(i)[3]),Long.valueOf(results.get(i)[4])));
		}
		return visitHistory;
	}

	/**
	 * Holds the thumbnail, title and subtitle views of one history row.
	 */
	class ViewHolder
	{ 
	
		ImageView thumbnail;
		TextView title;
		TextView subtitle;
		
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position indexes history directly, so its newest-first order decides which entry
		// opens.
		VideoHistory selectedHistory = history.get(position);
		
		Intent intent=new Intent(getActivity(),com.pelnovo.smartbrowser.player.MediaInfoActivity.class);
		// Passes the entry's video id and its saved currentindex as the episode to show.
		intent.putExtra("id", selectedHistory.videoid);
		intent.putExtra("index", selectedHistory.currentindex);
		startActivity(intent);
		
	}

	/**
	 * The dialog is shown before its message and listeners are set; confirm and cancel each get
	 * this fragment and the dialog.
	 */
	public void showClearDialog() {
		CustomDialog clearDialog=new CustomDialog(getActivity(),R.style.mydialogstyle,R.layout.customdialog);
		clearDialog.show();
		clearDialog.setMessage("删除全部播放历史");
		clearDialog.setConfirmListener(new HistoryClearClickListener(this, clearDialog));
		clearDialog.setCancelListener(new DismissClickListener(this, clearDialog));
	}
	private ImageView emptyImage;
	private TextView emptyText;
	/**
	 * A null history leaves both placeholder views as they are; an empty one shows them, and any
	 * entries hide them.
	 */
	final void updateEmptyView() {
		if (history != null) {
			if (history.size() == 0) {
				emptyImage.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.VISIBLE);
			} else {
				emptyImage.setVisibility(View.GONE);
				emptyText.setVisibility(View.GONE);
			}
		}
	}
	

}
