/*
 * Lists the cached videos from VideoDatabase in a ListView. refreshVideos keeps only rows marked
 * isDownload and replaces the videos field, and CacheAdapter draws from that field with a progress
 * ring per row. onResume reads the list again and notifies the adapter. A long press opens a
 * CustomDialog whose confirm and cancel listeners receive this fragment, the row position and the
 * dialog.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.widget.CustomDialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.Video;

import haomiao.browser.skydog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * "离线缓存" tab of MyMediaActivity: every video that is or was being cached, newest visit first,
 * with how much of it is on disk. A long press offers to delete it (DeleteClickListener).
 */
public class CacheFragment extends Fragment implements AdapterView.OnItemLongClickListener {

	List<Video> videos = new ArrayList<Video>();
	/**
	 * Each newly inflated row's holder is appended here; recycled rows add nothing.
	 */
	List<ViewHolder> holders = new ArrayList<ViewHolder>();
	BaseAdapter adapter;
	private TextView emptyText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hub_cache_fragment, null);
		ListView list = (ListView) view.findViewById(R.id.hub_cache_list);
		emptyText = (TextView) view.findViewById(R.id.hub_cache_empty);
		// Needs emptyText but not the adapter, so it runs after emptyText is found and before the
		// adapter is created.
		refreshVideos();
		adapter = new CacheAdapter();
		list.setAdapter(adapter);
		list.setOnItemLongClickListener(this);
		return view;
	}

	// Progress moves while the tab is away, so the list is read again each time it shows.
	@Override
	public void onResume() {
		super.onResume();
		refreshVideos();
		// onResume also runs right after the first onCreateView, so the list is read twice when
		// the tab first shows.
		adapter.notifyDataSetChanged();
	}

	/**
	 * The "video" table also keeps episodes that were only played; the cached ones are marked
	 * isDownload.
	 */
	void refreshVideos() {
		List<Video> cached = new ArrayList<Video>();
		for (Video video : VideoDatabase.getInstance(getActivity(), 1).queryVideos(null)) {
			// The filter keeps the order the query returned.
			if (video.isDownload) {
				cached.add(video);
			}
		}
		videos = cached;
		emptyText.setVisibility(videos.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CustomDialog dialog = new CustomDialog(getActivity(), R.style.mydialogstyle, R.layout.customdialog);
		dialog.show();
		// position indexes the videos list as the adapter last showed it. The dialog is shown
		// before its message and listeners are set.
		dialog.setMessage("" + videos.get(position).title + "");
		dialog.setConfirmListener(new DeleteClickListener(this, position, dialog));
		dialog.setCancelListener(new DialogCancelListener(this, dialog));
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	class ViewHolder {
		CircleProgress ring;
		TextView title;
		TextView state;
	}

	class CacheAdapter extends BaseAdapter {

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
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.hub_cache_item, parent, false);
				holder = new ViewHolder();
				holder.ring = (CircleProgress) convertView.findViewById(R.id.hub_cache_ring);
				holder.title = (TextView) convertView.findViewById(R.id.hub_cache_title);
				holder.state = (TextView) convertView.findViewById(R.id.hub_cache_state);
				convertView.setTag(holder);
				holders.add(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Video video = videos.get(position);
			// progress and filesize are bytes; filesize stays 0 until the server has told it.
			int percent = video.filesize > 0 ? (int) (video.progress * 100 / video.filesize) : 0;
			// A finished video shows 100 even when the byte counts say otherwise.
			if (video.isFinish) {
				percent = 100;
			}
			holder.ring.setMainProgress(percent);
			holder.title.setText(video.title);
			// The percent fills the format argument of the in-progress string.
			holder.state.setText(video.isFinish ? getString(R.string.hub_cache_finished)
					: getString(R.string.hub_cache_progress, percent));
			return convertView;
		}
	}
}
