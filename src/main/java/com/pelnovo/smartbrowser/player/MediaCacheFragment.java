/*
 * Shows one grid cell per episode of the video open in the host MediaInfoActivity and marks which
 * episodes are fully or partly downloaded. onCreateView reads the episode count, video info and id
 * from that activity, then loadVideos queries VideoDatabase for this video's finished and
 * unfinished downloads and reduces them to lists of episode indexes. GridAdapter checks each
 * cell's position against those lists and against the activity's current episode. Cell clicks go
 * to CacheItemClickListener, cacheEpisode starts a VideoInfoLoader, and deleteVideo removes a
 * download's file, its binder entry and its database row.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.Video;

import haomiao.browser.skydog.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaCacheFragment extends Fragment {
	public  GridView gridView;

	public  GridAdapter adapter;

	public  VideoInfos videoInfos;
	/**
	 * Copied from the activity once in onCreateView; the grid's cell count is not updated after
	 * that.
	 */
	public int itemCount;
	private List<Video> finishedVideos;
	private List<Video> unfinishedVideos;

	VideoDatabase videoDb;
	Video currentVideo;

	MediaInfoActivity activity;
	/**
	 * Episode positions rebuilt by loadVideos; getView checks each cell's position against them.
	 */
	List<Integer> finishedIndexes;
	List<Integer> unfinishedIndexes;
	
	private final int modeFinished=0;
	private final int modeUnfinished=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		videoDb = VideoDatabase.getInstance(getActivity(), 1);

		View view = View.inflate(getActivity(), R.layout.media_cache_fragment,
				null);
		gridView = (GridView) view.findViewById(R.id.gv_cache);

		// The host must be MediaInfoActivity, or this cast throws ClassCastException.
		activity = (MediaInfoActivity) getActivity();
		itemCount = activity.episodeCount;
		videoInfos = activity.videoInfo;

		// Must run before the adapter is attached, since getView reads both index lists.
		loadVideos();
		adapter = new GridAdapter();

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CacheItemClickListener(this));
		return view;
	}

	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// One cell per episode; getItem returns no object and getItemId is the position.
			return itemCount;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell is reused, and a new one is inflated only when none is passed in.
			if (null == convertView) {
				convertView = View.inflate(getActivity(),
						R.layout.media_cache_fragment_item, null);
			}
			RelativeLayout itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_media);
			TextView numberView = (TextView) convertView.findViewById(R.id.tv_media);
			Button cachingMark = (Button) convertView
					.findViewById(R.id.bt_media_iscache);
			TextView cachedMark = (TextView) convertView
					.findViewById(R.id.tv_media_iscache);
			// Both values count from 0, so an episodeIndex of 2 highlights the cell labelled 3.
			if (position == activity.episodeIndex) {
				itemLayout.setBackgroundResource(R.drawable.mediainfo_play_btn);
				numberView.setTextColor(Color.parseColor("#ffffff"));
				cachedMark.setTextColor(Color.parseColor("#ffffff"));
				cachingMark.setBackgroundResource(R.drawable.downloadstart1);
			} else {
				itemLayout.setBackgroundResource(R.drawable.mediainfo_btn);
				numberView.setTextColor(Color.parseColor("#2b2b2b"));
				cachedMark.setTextColor(Color.parseColor("#2b2b2b"));
				cachingMark.setBackgroundResource(R.drawable.downloadstart);
			}

			// Both marks are hidden first so a recycled cell does not keep marks from its earlier
			// position.
			cachingMark.setVisibility(View.GONE);
			cachedMark.setVisibility(View.GONE);

			if (unfinishedIndexes.contains(position)) {
				cachingMark.setVisibility(View.VISIBLE);
				System.out.println("unfinishIndex");
			}
			// This is not an else branch, so a position found in both lists shows both marks.
			if (finishedIndexes.contains(position)) {
				cachedMark.setVisibility(View.VISIBLE);
				System.out.println("finishIndex");
			}

			// Labels count from 1: position 0 shows "1".
			numberView.setText("" + (position + 1));

			return convertView;
		}
	}

	public final int requestCode = 17;

	/**
	 * Finds the download by episode position and this video's id, then deletes its file, removes
	 * it from the activity's binder and deletes its database row.
	 */
	protected void deleteVideo(int position) {
		VideoDatabase db = VideoDatabase.getInstance(getActivity(), 1);
		Video video = db.getVideoByMovie(position, activity.videoId + "");
		new File(video.filepath).delete();
		((MediaInfoActivity) getActivity()).getBinder().remove(video);
		VideoDatabase.getInstance(getActivity(), 1).deleteVideo(video);
	}

	public void loadVideos() {

		finishedVideos = new ArrayList<Video>();
		unfinishedVideos = new ArrayList<Video>();
		// Flags are compared as the text 'true' and 'false', and the video id is joined straight
		// into the query text.
		String query = "isdownload = 'true' and isfinished = 'true' and "
				+ "movieid = '" + activity.videoId + "' ";
		finishedVideos=VideoDatabase.getInstance(getActivity(), 1)
				.queryVideos(query);
		
		// Unfinished downloads count only when lastvisittime is above 0.
		query="isdownload = 'true' and isfinished = 'false' and lastvisittime > 0 and movieid = '" + activity.videoId + "' ";
		unfinishedVideos = VideoDatabase.getInstance(getActivity(), 1)
				.queryVideos(query);
		// Both index lists are rebuilt on every call, so calling loadVideos again and then
		// notifying the adapter redraws the marks.
		finishedIndexes = new ArrayList<Integer>();
		unfinishedIndexes = new ArrayList<Integer>();

		for (Video video : finishedVideos) {
			finishedIndexes.add(video.index);
		}
		for (Video video : unfinishedVideos) {
			System.out.println(video.index);
			unfinishedIndexes.add(video.index);
		}
	}

	Handler handler = new MediaCacheHandler(this);
	ProgressDialog progressDialog;
	
	/**
	 * Each call starts a new VideoInfoLoader for the given episode position.
	 */
	public void cacheEpisode(int position) {
		new VideoInfoLoader(this,position).start();
	}

	// Refreshes the grid before the base class runs
	@Override
	public void onResume() {
		// Only redraws with the current index lists and episode; it does not call loadVideos
		// again.
		if (adapter!=null) {
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	public final static int gridColumns = 2;
}
