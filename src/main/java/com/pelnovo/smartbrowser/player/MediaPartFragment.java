/*
 * Shows one numbered cell for each episode of the series held by MediaInfoActivity. onCreateView
 * copies episodeCount and videoInfo from the host once. MediaAdapter sizes the grid from that copy
 * but reads episodeIndex from the host on every bind, so only the highlight follows later changes.
 * Each cell hands its position to a VideoItemClickListener.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.VideoInfos;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

/**
 * The episodes tab of MediaInfoActivity: one cell per episode; a click plays that episode.
 */
public class MediaPartFragment extends Fragment {
	public GridView gridView;

	public MediaAdapter adapter;

	public VideoInfos videoInfos;
	public int partCount;

	MultimediaData multimediaData;
	MediaInfoActivity mediaInfoActivity;
	DemoApplication application;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.player_media_part_fragment, null);
		gridView = (GridView) view.findViewById(R.id.gv_media_part);

		// The host must be a MediaInfoActivity or this cast throws ClassCastException.
		mediaInfoActivity = (MediaInfoActivity) getActivity();
		application = (DemoApplication) mediaInfoActivity.getApplication();
		// A copy of the int: a later change to episodeCount doesn't resize the grid unless
		// partCount is set again and the adapter notified.
		partCount = mediaInfoActivity.episodeCount;
		videoInfos = mediaInfoActivity.videoInfo;

		adapter = new MediaAdapter(this);
		gridView.setAdapter(adapter);
		return view;
	}

	static class MediaAdapter extends BaseAdapter {

		// The fragment the cells belong to.
		final MediaPartFragment fragment;

		MediaAdapter(MediaPartFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public int getCount() {
			return fragment.partCount;
		}

		@Override
		public Object getItem(int position) {
			// Cells are addressed by position only; there is no item object.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (null == convertView) {
				// Inflated without a parent, so the item layout's own layout params are dropped in
				// favour of the grid's defaults.
				convertView = View.inflate(fragment.getActivity(),
						R.layout.player_media_part_item, null);
			}
			TextView partView = (TextView) convertView.findViewById(R.id.tv_media_part);
			// The episode chosen on the info page is highlighted.
			if (position == fragment.mediaInfoActivity.episodeIndex) {
				partView.setBackgroundResource(R.drawable.mediainfo_play_btn);
				partView.setTextColor(Color.parseColor("#ffffff"));
			} else {
				partView.setBackgroundResource(R.drawable.mediainfo_btn);
				partView.setTextColor(Color.parseColor("#2b2b2b"));
			}
			// Labels are one-based: position 0 shows "1".
			partView.setText("" + (position + 1));
			// Set on every bind so a recycled cell plays the episode it now shows.
			partView.setOnClickListener(new VideoItemClickListener(this, position));
			return convertView;
		}
	}
}
