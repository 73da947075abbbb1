/*
 * Shows two database-backed ListViews: categories on the left, and the sites of the selected
 * category on the right. LoadTask reads both lists off the UI thread, stores them in typeItems and
 * siteItems, and then signals SiteListHandler with message 0. The adapters read those fields every
 * time they redraw, so the lists must be replaced before any notify. Each site row's button gets a
 * SiteBestToggleListener that holds the adapter, the site and the row's holder.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.SiteList;
import acr.browser.barebones.databases.SiteTypeList;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.j256.ormlite.dao.Dao;
import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Site directory, opened by the "+" tile of the site grid: the categories on the left, the sites
 * of the chosen one on the right, each with a button that pins it on the grid or takes it off.
 */
public class SiteListActivity extends Activity {
	ListView typeList;
	ListView siteList;
	TypeAdapter typeAdapter;
	SiteAdapter siteAdapter;
	/**
	 * Index into typeItems of the highlighted category. Its starting value 0 matches the category
	 * whose sites LoadTask loads first.
	 */
	int selectedType = 0;
	/**
	 * Both lists start empty, so the adapters count 0 rows until LoadTask fills them.
	 */
	List<SiteTypeList> typeItems = new ArrayList<SiteTypeList>();
	List<SiteList> siteItems = new ArrayList<SiteList>();
	Dao<SiteList, Integer> siteDao;
	private Dao<SiteTypeList, Integer> siteTypeDao;
	Handler handler = new SiteListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_site_list);
		typeList = (ListView) findViewById(R.id.site_list_types);
		siteList = (ListView) findViewById(R.id.site_list_sites);
		typeList.setOnItemClickListener(new SiteTypeClickListener(this));
		DBOpenHelper dbHelper = ((DemoApplication) getApplication()).getDbHelper();
		try {
			siteDao = dbHelper.getSiteListDao();
			siteTypeDao = dbHelper.getSiteTypeListDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The queries run on a new thread, so the screen appears before the database has been
		// read.
		new Thread(new LoadTask()).start();
	}

	public void close(View v) {
		finish();
	}

	/**
	 * Reads the categories and the first category's sites, then tells the handler (message 0).
	 */
	class LoadTask implements Runnable {
		@Override
		public void run() {
			try {
				List<SiteTypeList> types = siteTypeDao.queryForAll();
				List<SiteList> sites = new ArrayList<SiteList>();
				// With no categories there is nothing to filter by, so the site list stays empty.
				if (types.size() > 0) {
					sites = siteDao.queryForEq("type", types.get(0).type);
				}
				// Both fields are assigned only after both queries succeed. A failure keeps the
				// previous lists, and the handler is still messaged, so the UI thread always gets
				// its turn.
				typeItems = types;
				siteItems = sites;
			} catch (SQLException e) {
				e.printStackTrace();
			}
			handler.sendEmptyMessage(0);
		}
	}

	class TypeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return typeItems.size();
		}

		@Override
		public Object getItem(int position) {
			return typeItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(SiteListActivity.this, R.layout.site_list_type_item, null);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.site_type_name);
			nameView.setText(typeItems.get(position).type);
			// Rows are recycled, so every row resets its background: the selected row gets the
			// highlight drawable and all others get the plain color.
			if (position == selectedType) {
				convertView.setBackgroundResource(R.drawable.screens_type_selected);
			} else {
				convertView.setBackgroundResource(R.color.screens_type_normal);
			}
			return convertView;
		}
	}

	class SiteAdapter extends BaseAdapter {
		/**
		 * Reference to the outer activity, used to inflate rows and reachable by the toggle
		 * listener through this adapter.
		 */
		final SiteListActivity activity = SiteListActivity.this;

		@Override
		public int getCount() {
			return siteItems.size();
		}

		@Override
		public Object getItem(int position) {
			return siteItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			SiteViewHolder holder;
			// The holder keeps a row's three views, so findViewById runs once per created row
			// rather than on every bind.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.site_list_site_item, null);
				holder = new SiteViewHolder();
				holder.nameView = (TextView) convertView.findViewById(R.id.site_item_name);
				holder.urlView = (TextView) convertView.findViewById(R.id.site_item_url);
				holder.chooseButton = (ImageView) convertView.findViewById(R.id.site_item_choose);
				convertView.setTag(holder);
			} else {
				holder = (SiteViewHolder) convertView.getTag();
			}
			SiteList site = siteItems.get(position);
			holder.nameView.setText(site.name);
			holder.urlView.setText(site.url);
			// isbest is compared as a string. "2" marks a site already on the grid, so its button
			// offers removal; any other value offers adding.
			if ("2".equals(site.isbest)) {
				holder.chooseButton.setBackgroundResource(R.drawable.del);
			} else {
				holder.chooseButton.setBackgroundResource(R.drawable.add);
			}
			// A new listener is made on every bind, because a recycled button must act on the site
			// now shown in its row.
			holder.chooseButton.setOnClickListener(new SiteBestToggleListener(this, site, holder));
			return convertView;
		}

		class SiteViewHolder {
			TextView nameView;
			TextView urlView;
			ImageView chooseButton;
		}
	}
}
