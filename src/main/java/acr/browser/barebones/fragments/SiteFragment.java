/*
 * Shows a grid of chosen sites on the home screen, backed by a local ORM table that is refilled
 * from a remote JSON list or a bundled asset. onCreateView wires up the DAOs and listeners, reads
 * the saved set of shown names, and starts a background thread that fetches and saves sites when
 * needed. The thread fills bestSites and posts to the handler, which builds the adapter. onResume
 * reloads shown sites from the table, and onDestroy writes their names back to a private file so
 * the next sync keeps that choice. The grid always ends with a "+" placeholder entry leading to
 * the full directory.
 */
package acr.browser.barebones.fragments;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.SiteList;
import acr.browser.barebones.databases.SiteTypeList;
import acr.browser.barebones.entities.SiteInfos;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.ImageLoad;
import com.j256.ormlite.dao.Dao;
import com.nostra13.universalimageloader.core.ImageLoader;

import haomiao.browser.skydog.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;

public class SiteFragment extends Fragment {
	String logTag = "SiteFragment";
	GridView gridView;
	private ImageLoader imageLoader;
	/**
	 * Remote JSON list of site categories, requested with a POST by fetchSiteInfos.
	 */
	private final String siteListUrl = "http://navlink.example/navlink/sitelist.php?json";
	private ImageLoad imageLoad = null;
	/**
	 * Package-visible so the loader thread can query the table directly.
	 */
	Dao<SiteList, Integer> siteDao = null;
	private Dao<SiteTypeList, Integer> siteTypeDao = null;
	private DBOpenHelper dbHelper = null;
	private File cacheFile;
	/**
	 * Last list obtained by the loader thread; it is written there and passed straight to
	 * saveSiteInfos.
	 */
	List<SiteInfos> siteInfos;
	/**
	 * Rows whose isbest is "2", plus one trailing placeholder; null until the loader thread or
	 * onResume fills it, and the adapter, click listener and thread all read it.
	 */
	List<SiteList> bestSites = null;// 推荐的网站
	/**
	 * Name given to the trailing placeholder entry; the adapter prints it under the "+" icon.
	 */
	private final String emptyText = "";// 加号的文字
	/**
	 * Read by the adapter to show delete buttons and by the click listener to ignore taps; cleared
	 * in onResume and exitEditMode.
	 */
	public boolean inEditMode = false;//标记是否处于编辑状态
	/**
	 * Bundled asset used when the network result is missing or the request fails.
	 */
	private final String siteJsonFileName = "site_json.txt";
	/**
	 * Private app file holding a JSON array of shown site names, written in onDestroy and read in
	 * onCreateView.
	 */
	private final String showIconJsonFileName = "showicon_json.txt";
	/**
	 * When this stays empty, saveSiteInfos keeps the server's own isbest values.
	 */
	private List<String> showIconNames=new ArrayList<String>();//标记那些网站是要显示在桌面上的
	SiteAdapter adapter;
	/**
	 * Bound to the looper of the thread that constructs the fragment, so the loader thread's
	 * message is handled there and not on the worker.
	 */
	Handler handler=new SiteFragmentHandler(this);
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters below: the DAOs must be set and the saved names loaded before the loader
		// thread starts, since saveSiteInfos uses both.
		View view = inflater.inflate(R.layout.fragment_website, null);
		gridView = (GridView) view.findViewById(R.id.gridview);
		// A transparent selector hides the default pressed highlight on grid cells.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		imageLoad = ((DemoApplication) getActivity().getApplication())
				.getImageLoader();

		// If the DAOs can't be obtained they stay null, and the loader thread's first query then
		// throws into its fallback path.
		try {
			dbHelper = ((DemoApplication) getActivity().getApplication())
					.getDbHelper();
			siteDao = dbHelper.getSiteListDao();
			siteTypeDao = dbHelper.getSiteTypeListDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		gridView.setOnItemClickListener(new SiteItemClickListener(this));

		gridView.setOnItemLongClickListener(new SiteItemLongClickListener(this));

		loadShowIcons();
		loadSitesInBackground();

		return view;
	}

	/**
	 * Each call starts a new thread; its result reaches the grid through handler message 0.
	 */
	public void loadSitesInBackground() {
		new SiteLoadThread(this).start();
	}

	/**
	 * 加载那些显示的图标
	 */
	private void loadShowIcons(){
		// If the file can't be read, the JSON parse throws and is caught, leaving the name list
		// empty so the server values apply.
		try {
			String json=readFileText(showIconJsonFileName);
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				String name = array.getString(i);
				showIconNames.add(name);
				
			}
			Log.i(logTag, "showIcons.length()="+showIconNames.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Appends an entry carrying only the emptyText name and no url; getView and the click listener
	 * treat index size - 1 as the "+" cell, so it must be added last and bestSites must be
	 * non-null.
	 */
	public void addPlaceholderSite() {
		SiteList siteList = new SiteList();
		siteList.setName(emptyText);
		bestSites.add(siteList);
		Log.i(logTag, bestSites.size() + "");
	}

	/**
	 * Posts to the site list url and parses the body with Gson; a null parse or any exception
	 * falls back to the bundled asset, and only a failure to read that asset reaches the caller.
	 */
	public List<SiteInfos> fetchSiteInfos() throws Exception {
		String result = null;
		List<SiteInfos> sites;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost(siteListUrl);
			HttpResponse response = client.execute(post);
			// Only a 200 reply is read; any other status leaves result null, which Gson parses to
			// null so the asset path below runs.
			if (response.getStatusLine().getStatusCode() == 200) {
				result = EntityUtils.toString(response.getEntity());
				Log.i("MainActivity", "Result=" + result);
			}
			com.google.gson.Gson gson = new com.google.gson.Gson();
			// TypeToken 是抽象类，用它的子类来获取集合 list 的类型

			sites = gson.fromJson(result,
					new SiteInfosTypeToken(this).getType());
			// Also covers an empty body, since Gson returns null for empty input.
			if (sites == null) {
				result = readAssetText(siteJsonFileName);// 网络结果为空时读取本地文件
				sites = gson.fromJson(result,
						new SiteInfosListType(this).getType());

			}
		} catch (Exception e) {
			result = readAssetText(siteJsonFileName);
			com.google.gson.Gson gson = new com.google.gson.Gson();
			sites = gson.fromJson(result,
					new SiteInfosListTypeAlt(this).getType());
			e.printStackTrace();
		}
		return sites;
	}

	/**
	 * 把json列表存到sql
	 * 
	 * @param sites
	 * @throws SQLException
	 */
	public void saveSiteInfos(List<SiteInfos> sites) throws SQLException {
		// Both tables are emptied first so the stored rows reflect only the new list.
		if (siteDao.isTableExists()) {
			siteDao.delete(siteDao.queryForAll());// 删除原有的数据
		}
		if (siteTypeDao.isTableExists()) {
			siteTypeDao.delete(siteTypeDao.queryForAll());// 删除原有的数据
		}
		// Each item in a category becomes its own site row carrying the category's type, and one
		// type row is written per category after its items.
		for (SiteInfos siteInfos : sites) {
			SiteList siteList = new SiteList();
			SiteTypeList siteTypeList = new SiteTypeList();
			siteList.setType(siteInfos.type);
			siteTypeList.setType(siteInfos.type);
			for (SiteInfos.Item item : siteInfos.itemList) {
				siteList.setName(item.name);
				siteList.setUrl(item.url);
				siteList.setImg(item.img);
				siteList.setDesc(item.desc);
				siteList.setIsfree(item.isfree);
				// With no saved names the server's isbest is kept; otherwise saved names get "2"
				// and all others "0". For example, saved ["A"] with items A and B gives A "2" and
				// B "0".
				if(showIconNames.size()==0){
					siteList.setIsbest(item.isbest);
				}else if(showIconNames.contains(item.name)){
					siteList.setIsbest("2");
				}else{
					siteList.setIsbest("0");
				}
				siteDao.create(siteList);
			}
			siteTypeDao.createIfNotExists(siteTypeList);
		}
	}

	/**
	 * Reads bestSites at every call, so the list must stay non-null while the adapter is attached;
	 * the last position is drawn as the "+" cell.
	 */
	class SiteAdapter extends BaseAdapter {
		final SiteFragment siteFragment = SiteFragment.this;

		@Override
		public int getCount() {

			return bestSites.size();
		}

		@Override
		public Object getItem(int position) {

			return bestSites.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled cell carries its ViewHolder in its tag, which avoids repeating
			// findViewById on every bind.
			final ViewHolder holder;
			if (convertView == null) {
				convertView = View
						.inflate(getActivity().getApplicationContext(),
								R.layout.grid_item, null);
				holder = new ViewHolder();
				holder.deleteButton = (ImageView) convertView
						.findViewById(R.id.iv_delete);
				holder.iconView = (ImageView) convertView
						.findViewById(R.id.iv_icon);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SiteList item = bestSites.get(position);
			// Delete buttons show for every cell in edit mode; for the last cell they are hidden
			// again below.
			if(inEditMode){//如果是编辑状态
				holder.deleteButton.setVisibility(View.VISIBLE);
				holder.deleteButton.setClickable(true);
			}else{
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButton.setClickable(false);
			}
			// Placeholder cell: the icon is hidden in edit mode and shows the "+" drawable
			// otherwise, and the cell is never deletable.
			if (position == bestSites.size() - 1) {
				if(inEditMode){//是编辑状态就不显示+号
					
					holder.iconView.setVisibility(View.INVISIBLE);
				}else{
					holder.iconView.setVisibility(View.VISIBLE);
					holder.iconView
					.setImageResource(R.drawable.ybui_gridview_add_item);
				}
				holder.nameView.setText(item.name);
				holder.deleteButton.setVisibility(View.GONE);
				holder.deleteButton.setClickable(false);
			} else {
				// Real sites load their icon through the shared image loader, passing crash_icon
				// as the placeholder.
				imageLoad.displayImageWithPlaceholder(item.img,
						holder.iconView, R.drawable.crash_icon);
				holder.nameView.setText(item.name);
			}
			// A new listener is attached on each bind so a recycled cell acts on its current item.
			holder.deleteButton.setOnClickListener(new SiteClearBestListener(this,item));
			return convertView;
		}
	}

	/**
	 * Holds the three child views of one grid cell and is stored in the cell's tag.
	 */
	static class ViewHolder {

		ImageView iconView;
		TextView nameView;
		ImageView deleteButton;//删除按钮在编辑状态是可见的
	}

	/**
	 * Re-reads shown sites and rebuilds the adapter on every return, so choices made in other
	 * screens appear; edit mode is dropped at the same time.
	 */
	@Override
	public void onResume() {
		//刷新显示的桌面图标
		refreshBestSites();

		adapter = new SiteAdapter();
		gridView.setAdapter(adapter);
		Log.i(logTag, bestSites.size() + "onresume");
		inEditMode=false;
		super.onResume();
	}

	/**
	 * Replaces bestSites with a fresh query result, so the "+" entry is appended only once; the
	 * adapter, if one exists, is told to redraw.
	 */
	public void refreshBestSites() {
		try {
			bestSites = siteDao.queryBuilder().where().eq("isbest", "2").query();// 把那些推荐的站点找出来
		} catch (SQLException e) {
			e.printStackTrace();
			// the sites can't be read: the grid shows just the "+"
			bestSites = new ArrayList<SiteList>();
		}
		addPlaceholderSite();//最后加上加号那一项
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Reads the whole asset into one buffer sized from available() and decodes it as UTF-8;
	 * exceptions go to the caller.
	 */
	public String readAssetText(String fileName) throws Exception {
		InputStream inputStream = getResources().getAssets().open(fileName);
		byte[] buff = new byte[inputStream.available()];
		inputStream.read(buff);
		inputStream.close();
		return EncodingUtils.getString(buff, "utf-8");
	}

	/**
	 * Writes with MODE_PRIVATE, replacing any earlier content; errors are printed and not
	 * rethrown.
	 */
	public void writeFile(String content, String fileName) throws Exception {
		FileOutputStream fOut = null;
		try {
			fOut = getActivity().openFileOutput(fileName,
					getActivity().MODE_PRIVATE);
			fOut.write(content.getBytes());
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On any read error the stack trace is printed and the initial result is returned, so the
	 * caller's JSON parse then fails.
	 */
	public String readFileText(String fileName) throws IOException {
		String result = "";
		try {
			FileInputStream fInputStream = getActivity().openFileInput(
					fileName);
			byte[] buff = new byte[fInputStream.available()];
			fInputStream.read(buff);
			result = EncodingUtils.getString(buff, "UTF-8");
			fInputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Redraws only when the mode actually changes, and assumes the adapter has already been
	 * created.
	 */
	public void exitEditMode() {
		if(inEditMode){
			inEditMode=false;
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * Saves the names of rows whose isbest is "2" as a JSON array, so the next saveSiteInfos
	 * re-applies these choices over the server values; errors are only printed, so super.onDestroy
	 * always runs.
	 */
	@Override
	public void onDestroy() {
		//退出的时候要保存显示名的网站的名字
		try {
			List<String> showIcons=new ArrayList<String>();
			List<SiteList> showIconSites = siteDao.queryBuilder().where().eq("isbest", "2").query();//把推荐的网站的名称记下来
			for(SiteList site:showIconSites){
				showIcons.add(site.name);
			}
			com.google.gson.Gson gson=new com.google.gson.Gson();
			String json=gson.toJson(showIcons);
			Log.i("destroy", json);
			writeFile(json, showIconJsonFileName);//保存
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
