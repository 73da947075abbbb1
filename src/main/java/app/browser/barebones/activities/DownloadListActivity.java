/*
 * Shows the download manager's records in an expandable list with two groups and keeps it current
 * while the screen is visible. onCreate gets the shared DownloadManager, splits its records with
 * refreshData and then attaches the adapter, which reads the current list for each group on every
 * call. onResume starts a one-second Handler loop and onPause cancels it, so refreshes run only
 * while the screen is resumed. Each row view gets new click and long-click listeners carrying its
 * group and child positions, and deleteAll passes the current finished list to a confirm dialog.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.widget.CustomDeleteDialog;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.DownloadManager;

import haomiao.browser.skydog.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Downloads: group 0 lists those in progress, group 1 the finished ones. A tap opens a finished
 * file, a long press deletes one, "delete all" deletes the finished ones shown.
 */
public class DownloadListActivity extends Activity {
	DownloadManager downloadManager;
	DownloadListAdapter listAdapter;
	/**
	 * Raw List fields that refreshData replaces as a whole; the adapter always reads them through
	 * listOf.
	 */
	List downloadingList = new ArrayList<DownloadInfo>();
	List downloadedList = new ArrayList<DownloadInfo>();
	private ExpandableListView listView;
	/**
	 * Created with the activity on the main thread, so refreshTask runs on the UI thread and can
	 * touch the adapter.
	 */
	private final Handler handler = new Handler();
	private final Runnable refreshTask = new RefreshTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_list);
		downloadManager = DownloadManager.getInstance(this);
		listView = (ExpandableListView) findViewById(R.id.download_list);
		// Runs before the adapter is attached, so the first getChildrenCount already sees the real
		// split.
		refreshData();
		listAdapter = new DownloadListAdapter();
		listView.setAdapter(listAdapter);
		listView.setOnChildClickListener(new DownloadChildClickListener(this));
		listView.expandGroup(0);
		listView.expandGroup(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshData();
		listAdapter.notifyDataSetChanged();
		// One chain per resume; RefreshTask reposts itself, so without the removeCallbacks in
		// onPause it would keep running after the screen is left.
		handler.postDelayed(refreshTask, 1000);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(refreshTask);
		super.onPause();
	}

	/**
	 * Sorts the manager's records into the two lists (new lists each time, so a list handed to a
	 * dialog stays as it was shown).
	 */
	void refreshData() {
		List<DownloadInfo> running = new ArrayList<DownloadInfo>();
		List<DownloadInfo> finished = new ArrayList<DownloadInfo>();
		for (DownloadInfo info : downloadManager.getDownloadInfoList()) {
			if (info.isFinished()) {
				finished.add(info);
			} else {
				running.add(info);
			}
		}
		downloadingList = running;
		downloadedList = finished;
	}

	public void close(View v) {
		finish();
	}

	/**
	 * "Delete all": confirms, then deletes the finished downloads now shown.
	 */
	public void deleteAll(View v) {
		CustomDeleteDialog dialog = new CustomDeleteDialog(this, R.style.mydialogstyle, R.layout.customdeldialog);
		dialog.show();
		dialog.setMessage(getResources().getString(R.string.screens_download_delete_all_message));
		dialog.setConfirmListener(new BatchDeleteConfirmListener(this, dialog, downloadedList));
		dialog.setCancelListener(new DialogDismissListener(this, dialog));
	}

	/**
	 * Redraws the rows every second while something is in progress and the screen is shown.
	 */
	class RefreshTask implements Runnable {
		@Override
		public void run() {
			// Checks the list from the previous refresh. When the last running download finishes,
			// one more refresh moves it to group 1. After that the list is empty and the loop
			// keeps ticking without redrawing, so downloads added later only show up after the
			// next onResume.
			if (downloadingList.size() > 0) {
				refreshData();
				listAdapter.notifyDataSetChanged();
			}
			handler.postDelayed(this, 1000);
		}
	}

	class DownloadListAdapter extends BaseExpandableListAdapter {
		final DownloadListActivity activity = DownloadListActivity.this;

		/**
		 * Any group other than 0 maps to the finished list.
		 */
		private List listOf(int groupPosition) {
			return groupPosition == 0 ? downloadingList : downloadedList;
		}

		@Override
		public int getGroupCount() {
			return 2;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return listOf(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return listOf(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return listOf(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are plain positions, so they shift when a refresh moves a record between groups;
			// hasStableIds is false to match.
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.download_list_group, null);
			}
			String title = getResources().getString(groupPosition == 0 ? R.string.screens_download_running : R.string.screens_download_finished);
			((TextView) convertView.findViewById(R.id.download_group_title)).setText(title + " (" + getChildrenCount(groupPosition) + ")");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.download_list_item, null);
			}
			DownloadInfo info = (DownloadInfo) getChild(groupPosition, childPosition);
			((TextView) convertView.findViewById(R.id.download_item_name)).setText(info.getFileName());
			ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.download_item_progress);
			TextView stateView = (TextView) convertView.findViewById(R.id.download_item_state);
			long length = info.getFileLength();
			long progress = info.getProgress();
			if (groupPosition == 0) {
				progressBar.setVisibility(View.VISIBLE);
				// Computed in long before the cast, so large sizes don't overflow. Example:
				// progress 524288 of length 2097152 gives 52428800 / 2097152 = 25. A length of 0
				// or less gives 0.
				progressBar.setProgress(length > 0 ? (int) (progress * 100 / length) : 0);
				// Example: "512.0KB / 2.0MB"; when the length is not known, only "512.0KB" is
				// shown.
				String state = sizeText(progress) + (length > 0 ? " / " + sizeText(length) : "");
				if (info.isFailed()) {
					state = getResources().getString(R.string.screens_download_failed) + "  " + state;
				}
				stateView.setText(state);
			} else {
				progressBar.setVisibility(View.GONE);
				// Falls back to progress when the record has no positive length.
				stateView.setText(sizeText(length > 0 ? length : progress) + "  " + info.getFileSavePath());
			}
			// Positions refer to the lists at bind time; a later refresh can move the record they
			// point at.
			convertView.setOnClickListener(new DownloadItemClickListener(this, groupPosition, childPosition));
			convertView.setOnLongClickListener(new DownloadLongClickListener(this, groupPosition, childPosition));
			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private String sizeText(long bytes) {
			// At exactly 1048576 bytes this prints "1.0MB". 1023 bytes prints "1.0KB" because of
			// rounding, and 0 prints "0.0KB". String.format uses the default locale, so the
			// decimal mark can be a comma.
			if (bytes >= 1024 * 1024) {
				return String.format("%.1fMB", bytes / 1048576.0);
			}
			return String.format("%.1fKB", bytes / 1024.0);
		}
	}
}
