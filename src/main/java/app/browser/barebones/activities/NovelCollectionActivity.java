/*
 * Lists the saved novels from the ORMLite novel table in a ListView. reloadNovels replaces the
 * novels field, and NovelAdapter reads that field directly, so every replacement must be followed
 * by notifyDataSetChanged. The item click and long-click listeners receive this activity and work
 * through its novels list and reloadNovels.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.Novels;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Novel shelf: the saved novels, latest read first. A tap reopens one at its saved place, a long
 * press deletes it after confirming.
 */
public class NovelCollectionActivity extends Activity {
	/**
	 * Starts empty, so the adapter can count rows before the first query returns.
	 */
	List<Novels> novels = new ArrayList<Novels>();
	Dao<Novels, Integer> novelDao;
	private ListView listView;
	private NovelAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_novel_collection);
		listView = (ListView) findViewById(R.id.novel_list);
		try {
			novelDao = ((DemoApplication) getApplication()).getDbHelper().getNovelDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter = new NovelAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NovelItemClickListener(this));
		listView.setOnItemLongClickListener(new NovelLongClickListener(this));
		// Must run after the adapter is set, because reloadNovels notifies it.
		reloadNovels();
	}

	public void close(View v) {
		finish();
	}

	/**
	 * Reads the novels again, latest read first, and redraws the list.
	 */
	void reloadNovels() {
		try {
			// readTime descending puts the most recently read novel at row 0. If the query fails,
			// the previous list stays and is redrawn.
			novels = novelDao.queryBuilder().orderBy("readTime", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	class NovelAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return novels.size();
		}

		@Override
		public Object getItem(int position) {
			return novels.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the id, so ids are not stable across reloads.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so both text views are set on every call. The time is cleared
			// when readTime is null, so a reused row never shows another novel's time.
			if (convertView == null) {
				convertView = View.inflate(NovelCollectionActivity.this, R.layout.novel_collection_item, null);
			}
			Novels novel = novels.get(position);
			((TextView) convertView.findViewById(R.id.novel_item_name)).setText(novel.novel_name);
			TextView timeView = (TextView) convertView.findViewById(R.id.novel_item_time);
			if (novel.readTime != null) {
				// Minute precision on a 24-hour clock.
				timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(novel.readTime));
			} else {
				timeView.setText("");
			}
			return convertView;
		}
	}
}
