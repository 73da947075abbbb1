/*
 * Builds the browser's home page from cached database rows and keeps those rows current with two
 * background loaders. onCreateView inflates the layout and wires each section's header, fold arrow
 * and "more" link to this fragment's onClick. It then renders the cached rows, or shows a progress
 * bar when the home-info table is empty. HomeJsonLoader and NewsLoader read JSON from the network
 * or from a bundled asset, replace the cached rows and post a message to uiHandler, which rebuilds
 * the sections on its looper thread. Two preference files are shared: "config" keeps each
 * section's fold state, and "updatecircle" keeps per-section content fingerprints and the flags
 * that show update dots.
 */
package acr.browser.barebones.fragments;

import app.browser.barebones.activities.BrowserActivity;
import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.HistoryItem;
import acr.browser.barebones.databases.HomeInfos;
import acr.browser.barebones.databases.HotNovelImageList;
import acr.browser.barebones.databases.HotNovelItemList;
import acr.browser.barebones.databases.Jokes;
import acr.browser.barebones.databases.News;
import acr.browser.barebones.databases.NewsImageList;
import acr.browser.barebones.databases.ScoreWeb;
import acr.browser.barebones.databases.VedioImageList;
import acr.browser.barebones.databases.VedioItemList;
import acr.browser.barebones.databases.WebType;
import acr.browser.barebones.entities.HomeJson;
import acr.browser.barebones.entities.NewsJson;
import acr.browser.barebones.index.IndexHorizontalScrollView;
import acr.browser.barebones.index.LineView;
import acr.browser.barebones.index.MyImageViewAndTextView;
import acr.browser.barebones.index.MyTextView;
import acr.browser.barebones.index.NewsTextView;
import acr.browser.barebones.index.PointIconListView;
import acr.browser.barebones.index.WebTypeImageViewAndTextView;
import acr.browser.barebones.index.WebTypeTextView;
import acr.browser.barebones.widget.CustomDialog;
import acr.browser.barebones.widget.HistoryGridview;
import acr.browser.barebones.widget.WrapContentHeightViewPager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.BrowserUtils;
import com.example.jcweb.Utils.ImageLoad;
import com.google.gson.Gson;

import haomiao.browser.skydog.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.ByteArrayBuffer;

/**
 * Serves as the single click listener for section headers, fold arrows, "more" links, the search
 * box and the history clear button. Other widgets get dedicated listener objects that are built
 * with a reference to this fragment.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
	private View rootView;
    private DBOpenHelper dbHelper;
    private DemoApplication app;
	private ImageLoad imageLoader;
	/**
	 * Sampled once in onCreateView, so both loaders see connectivity as it was when the view was
	 * created, not when they run.
	 */
	private boolean networkAvailable;
	/**
	 * True when the home-info table held no rows at creation. It is passed to both loaders as
	 * their fromCache flag and keeps the novel and video dots hidden on that first run.
	 */
	private boolean isEmptyDb;
	private IndexHorizontalScrollView videoScroll;
	private IndexHorizontalScrollView novelScroll;
	private LinearLayout scoreLayout;
	private TextView novelMoreText;
	private TextView videoMoreText;
	private RelativeLayout videoRow;
	private LinearLayout videoLayoutLy;
	private HistoryGridview videoGrid;
	private RelativeLayout novelRow;
	private LinearLayout novelLayoutLy;
	private LinearLayout novelTvList;
	private ImageButton novelFoldButton;
	/**
	 * Tracks which arrow image is shown. onClick flips it on its own, separately from the
	 * visibility check that decides whether the section opens or closes.
	 */
	private boolean novelCollapsed = true;
	private DatabaseHandler databaseHandler = null;
	HistoryGridview historyGrid;
	/**
	 * Recent history rows for the grid. refreshHistory replaces the whole list object, and
	 * HistoryAdapter reads this field on every call.
	 */
	List<HistoryItem> historyItems;
	View historyLayout;
	private boolean videoCollapsed = true;
	/**
	 * One TextView per joke in database order. MyJokesAdapter indexes straight into this list, so
	 * it must match jokesList in size and order.
	 */
	private ArrayList<View> jokeViews;
	List<Jokes> jokesList;
	WrapContentHeightViewPager jokesPager;
	ImageButton jokesLastButton;
	ImageButton jokesRightButton;
	private LinearLayout jokesLayout;
	private ImageButton jokesFoldButton;
	private boolean jokesCollapsed = true;
	private TextView jokesMoreText;
	MyTextView jokeTitleView;
	private ImageButton videoFoldButton;
	private ImageButton clearButton;
	ProgressBar loadingBar;
	/** The adapter with data for history items **/
	private HistoryAdapter historyAdapter;
	private LinearLayout newsTitleLayout;
	private ImageButton newsFoldButton;
	private TextView newsMoreText;
	private RelativeLayout newsRow;
	private boolean newsCollapsed = true;
	private LinearLayout newsLayout;
	ViewPager newsPager;
	LinearLayout newsIndexLayout;
	int jokesPageIndex;
	boolean newsPagerTouched;
	boolean pagerTouched;
	/**
	 * Rows of the home-info table. The code reads only index 0, for the section "more" links and
	 * the top link, and checks for emptiness before each read.
	 */
	private List<HomeInfos> homeInfosList;
	private LinearLayout jokesTitleLayout;
	TextView jokesCountText;
	private RelativeLayout jokesRow;
	private View jokeLayout;
	private TextView newsTitleText;
	/**
	 * The "config" preferences hold the fold state of each section, whether the joke arrows keep
	 * their layout images, and the stored joke start index.
	 */
	SharedPreferences configPrefs;
	private RelativeLayout searchInputLayout;
	private LinearLayout webTypeLists;
	private RelativeLayout webTypeRow;
	private TextView webTypeMoreText;
	private ImageButton webTypeFoldButton;
	private boolean webTypeCollapsed = true;
	/**
	 * The "updatecircle" preferences hold, for each section, a fingerprint string and a boolean
	 * that says whether its update dot should show.
	 */
	private SharedPreferences updatePrefs;
	private ImageView novelDot;
	private ImageView videoDot;
	private ImageView jokesDot;
	private ImageView newsDot;
	private Button pointMoreButton;
	private ImageView webTypeDot;
	/**
	 * Fingerprint of the novel section: the concatenated, trimmed titles written by saveHomeJson.
	 * updateNoticeFlags compares it with the stored copy to detect changed content.
	 */
	private StringBuffer hotNovelStr;
	/**
	 * Parsed on a worker thread and then read by saveHomeJson on that same thread. JsonTask may
	 * also assign it from the main thread.
	 */
	private HomeJson homeJson;
	private String jsonText = null;
	private StringBuffer hotVideoStr;
	private StringBuffer jokesStr;
	private StringBuffer webTypeStr;
	/**
	 * Parsed by NewsLoader on its worker thread and consumed right away by saveNewsToDb.
	 */
	private NewsJson newsJson;
	private String newsText = null;
	/**
	 * Banner image rows. ImagePagerAdapter maps its virtual page positions onto this list with a
	 * modulo operation.
	 */
	List<NewsImageList> newsImages;
	private StringBuffer newsStr;
	/**
	 * Message code sent by NewsLoader once the news rows have been rewritten.
	 */
	static final int MSG_NEWS_READY = 12;
	TextView newsTitleView;
	/**
	 * Content length that the news endpoint reported, used as a cheap change test. URLConnection
	 * returns -1 when the server does not report a length.
	 */
	private int newsDataLength;
	/**
	 * Message code sent by HomeJsonLoader once all the section tables have been rewritten.
	 */
	static final int MSG_JSON_READY = 13;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        // The database helper is owned by the application object, so all fragments share one set
        // of DAOs.
        dbHelper=((DemoApplication)getActivity().getApplication()).getDbHelper();
		app = (DemoApplication) getActivity().getApplication();
		configPrefs=getActivity().getSharedPreferences("config", Context.MODE_PRIVATE);
		updatePrefs=getActivity().getSharedPreferences("updatecircle", 0);
		imageLoader = app.getImageLoader();
		// Connectivity is read once here and not again. A network that appears later is not used
		// until the view is created again.
		networkAvailable = BrowserUtils.isAnyNetworkConnected(getActivity());
		// All views must be found and wired before updateDots or any load method runs, because
		// those methods use the fields that initViews sets.
		initViews(inflater);
		try {
			homeInfosList=dbHelper.homeInfosDao.queryForAll();
			// An empty home-info table means nothing was ever saved. That one check then chooses
			// between the cached render and the spinner, and it decides how the loaders behave.
			isEmptyDb = homeInfosList.size() == 0;
			updateDots(isEmptyDb);
			if (!isEmptyDb) {
				// Cached content is drawn right away, and the loaders may replace it later through
				// uiHandler.
				loadFromDatabase();
				loadNewsSection();
			}else{
				// The spinner stays visible until MSG_JSON_READY hides it.
				loadingBar.setVisibility(View.VISIBLE);
			}
			// Both loaders run at the same time on plain threads. With an empty database,
			// HomeJsonLoader reads the bundled asset, while NewsLoader downloads if connected and
			// otherwise reads the asset.
			new Thread(new HomeJsonLoader(isEmptyDb)).start();
			new Thread(new NewsLoader(isEmptyDb)).start();
		} catch (SQLException e) {
			// A database failure is only logged. The view is still returned, and its sections may
			// be left empty.
			e.printStackTrace();
		}
		return rootView;
	}

	/**
	 * With an empty database, the jokes, news and web-type dots are shown without any flag check.
	 * Otherwise each dot shows only when its "updatecircle" flag is true. updateNoticeFlags and
	 * updateNewsIndicator set these flags, and onClick clears them when the user opens a section.
	 */
	private void updateDots(boolean isEmpty) {
		if(isEmpty){
			jokesDot.setVisibility(View.VISIBLE);
			newsDot.setVisibility(View.VISIBLE);
			webTypeDot.setVisibility(View.VISIBLE);
		}else{
			if (updatePrefs.getBoolean("news", false))
				newsDot.setVisibility(View.VISIBLE);
			if (updatePrefs.getBoolean("hotnovel", false))
				novelDot.setVisibility(View.VISIBLE);
			if (updatePrefs.getBoolean("hotvideo", false))
				videoDot.setVisibility(View.VISIBLE);
			if (updatePrefs.getBoolean("jokes", false))
				jokesDot.setVisibility(View.VISIBLE);
			if (updatePrefs.getBoolean("webtype", false))
				webTypeDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each section clears its own container before it fills it, so calling this again after a
	 * refresh replaces the content instead of adding to it. News is rebuilt separately by
	 * loadNewsSection.
	 */
	final void loadFromDatabase() throws SQLException {
		loadScoreSection();
		loadJokes();
		loadNovelSection();
		loadVideoSection();
		buildWebTypeLists();
	}

	private void initViews(LayoutInflater inflater) {
		// The layout is inflated with no parent. The fragment returns it from onCreateView and the
		// host attaches it.
		rootView = inflater.inflate(R.layout.fragment_content, null);
		databaseHandler = new DatabaseHandler(getActivity());
		// historyItems must be filled here, before initHistory reads its size further down.
		historyItems = databaseHandler.getHomeHistoryItems();
		final View jokesText = rootView
				.findViewById(R.id.tv_jokes);
		final View newsLabel = rootView
				.findViewById(R.id.tv_news);
		final View novelText = rootView
				.findViewById(R.id.tv_novel);
		final View videoText = rootView
				.findViewById(R.id.tv_video);
		// The fixed section labels open fixed sites through onClick, which is separate from the
		// stored "more" links.
		jokesText.setOnClickListener(this);
		newsLabel.setOnClickListener(this);
		novelText.setOnClickListener(this);
		videoText.setOnClickListener(this);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
		// The dot and search-box views must be found before updateDots runs in onCreateView.
		initIndicators();
		scoreLayout = (LinearLayout) rootView.findViewById(R.id.score_layout);
		initNewsSection();
		initJokesSection();
		initNovelSection();
		initVideoSection();
		initHistory();
		// Web-type folding comes last. Its lists are filled later by buildWebTypeLists.
		initWebTypeFolding();
	}
	
	/**
	 * The web-type lists default to collapsed when no fold state has been saved. Novel and video
	 * default to expanded, and news and jokes default to collapsed.
	 */
	private void initWebTypeFolding() {
		webTypeMoreText = (TextView) rootView
				.findViewById(R.id.tv_webtype_more);
		webTypeMoreText.setOnClickListener(this);
		webTypeRow = (RelativeLayout) rootView.findViewById(R.id.rl_category);
		webTypeRow.setOnClickListener(this);
		webTypeFoldButton = (ImageButton) rootView
				.findViewById(R.id.iv_webtype_folding);
		webTypeFoldButton.setOnClickListener(this);
		webTypeLists = (LinearLayout) rootView.findViewById(R.id.webtype_lists);
		if (configPrefs.getBoolean("webtype_lists", false)) {
			webTypeLists.setVisibility(View.VISIBLE);
			webTypeFoldButton.setImageResource(R.drawable.skydog_arrow_on);
			webTypeCollapsed = false;
		} else {
			webTypeLists.setVisibility(View.GONE);
			webTypeFoldButton.setImageResource(R.drawable.skydog_arrow);
			webTypeCollapsed = true;
		}
	}
	
	/**
	 * Runs on the NewsLoader thread. Items with null or empty titles are skipped. The "&#34;"
	 * entity in titles is turned back into a double quote. Each News row also stores the feed-wide
	 * moreUrl, so any row can supply the "more" link. Titles are appended in feed order, so the
	 * same feed always yields the same fingerprint.
	 */
	private void saveNewsToDb() {
		newsStr = new StringBuffer();
		try {
			for (int i = 0; i < newsJson.itemList.size(); i++) {
				if (newsJson.itemList.get(i).title != null
						&& !"".equals(newsJson.itemList.get(i).title)) {
					final String title = newsJson.itemList.get(i).title
							.replace("&#34;", "\"");
					News news = new News(title,
							newsJson.itemList.get(i).url, newsJson.moreUrl);
					dbHelper.getNewsDao().create(news);
					newsStr.append(title);
				}
			}
			// Banner image titles are appended after the text titles, so a changed banner also
			// counts as changed news.
			for (int i = 0; i < newsJson.imageList.size(); i++) {
				HomeJson.ImageItem imageItem = newsJson.imageList.get(i);
				NewsImageList e = new NewsImageList(imageItem.title,
						imageItem.url, imageItem.imageUrl);
				dbHelper.getNewsImageListDao().create(e);
				newsStr.append(imageItem.title);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called on the handler thread after a news save. When the trimmed fingerprint differs from
	 * the stored "newsStr", the new fingerprint is stored and the "news" flag is raised, so the
	 * dot also survives a restart. Equal fingerprints leave the flag unchanged.
	 */
	protected void updateNewsIndicator() {
		String updatePrefs_newsStr = updatePrefs.getString("newsStr", "");
		if(!newsStr.toString().trim().equals(updatePrefs_newsStr)){
			SharedPreferences.Editor edit = updatePrefs.edit();
			edit.putBoolean("news", true);
			edit.putString("newsStr", newsStr.toString().trim());
			edit.commit();
			if (newsDot != null) {
				newsDot.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Each WebType row becomes a divider line followed by a horizontal row: the category icon and
	 * caption, then a column of links one to three, then a column of links four to six. All three
	 * parts get weight 1. Each link listener receives the whole list and the row index, so it can
	 * look up that row's matching URL field when clicked.
	 */
	private void buildWebTypeLists() throws SQLException {
		// Earlier rows are removed first, so a rebuild after a refresh does not duplicate
		// categories.
		webTypeLists.removeAllViews();
		List<WebType> webTypes = dbHelper.webTypeDao.queryForAll();
		for (int i = 0; i < webTypes.size(); i++) {
			LinearLayout row = new LinearLayout(getActivity());
			row.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout rightColumn = new LinearLayout(getActivity());
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			LinearLayout leftColumn = new LinearLayout(getActivity());
			leftColumn.setOrientation(LinearLayout.VERTICAL);
			WebTypeTextView webTypeTextView = new WebTypeTextView(getActivity());
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			webTypeTextView.setMyText(webTypes.get(i).title1);
			webTypeTextView.setOnClickListener(new WebTypeUrl1Listener(this,
					webTypes, i));
			WebTypeTextView webTypeTextView2 = new WebTypeTextView(
					getActivity());
			webTypeTextView2.setMyText(webTypes.get(i).title2);
			webTypeTextView2.setOnClickListener(new WebTypeUrl2Listener(this,
					webTypes, i));
			WebTypeTextView webTypeTextView3 = new WebTypeTextView(
					getActivity());
			webTypeTextView3.setMyText(webTypes.get(i).title3);
			webTypeTextView3.setOnClickListener(new WebTypeUrl3Listener(this,
					webTypes, i));
			WebTypeTextView webTypeTextView4 = new WebTypeTextView(
					getActivity());
			webTypeTextView4.setMyText(webTypes.get(i).title4);
			webTypeTextView4.setOnClickListener(new WebTypeUrl4Listener(this,
					webTypes, i));
			WebTypeTextView webTypeTextView5 = new WebTypeTextView(
					getActivity());
			webTypeTextView5.setMyText(webTypes.get(i).title5);
			webTypeTextView5.setOnClickListener(new WebTypeUrl5Listener(this,
					webTypes, i));
			WebTypeTextView webTypeTextView6 = new WebTypeTextView(
					getActivity());
			webTypeTextView6.setMyText(webTypes.get(i).title6);
			webTypeTextView6.setOnClickListener(new WebTypeUrl6Listener(this,
					webTypes, i));
			leftColumn.addView(webTypeTextView, params1);
			leftColumn.addView(webTypeTextView2, params1);
			leftColumn.addView(webTypeTextView3, params1);
			rightColumn.addView(webTypeTextView4, params1);
			rightColumn.addView(webTypeTextView5, params1);
			rightColumn.addView(webTypeTextView6, params1);
			WebTypeImageViewAndTextView webTypeImageViewAndTextView = new WebTypeImageViewAndTextView(
					getActivity());
			webTypeImageViewAndTextView.setTvText(webTypes.get(i).title);
			// The image is passed with no placeholder, so the icon can stay empty until the loader
			// sets it.
			imageLoader.displayImage(webTypes.get(i).imageUrl,
					webTypeImageViewAndTextView.getImage(), null);
			LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params3.gravity = Gravity.CENTER;
			params3.weight = 1;
			row.addView(webTypeImageViewAndTextView, params3);
			LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params2.weight = 1;
			LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params4.weight = 1;
			row.addView(leftColumn, params2);
			row.addView(rightColumn, params4);
			LineView lineView = new LineView(getActivity());
			LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			webTypeLists.addView(lineView, params5);
			webTypeLists.addView(row, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
		}
	}

	/**
	 * 刷新历史记录
	 */
	public void refreshHistory() {
		// Does nothing until initViews has created databaseHandler. The query returns a new list
		// object. HistoryAdapter reads the field on each call, so notifyDataSetChanged makes the
		// adapter show the new list. When initHistory found no history, no adapter exists yet, so
		// one is created here the first time history appears.
		if(databaseHandler!=null){
			historyItems.clear();
			historyItems=databaseHandler.getHomeHistoryItems();
			// An empty history hides the whole section and leaves the adapter as it was.
			if(historyItems.size()==0){
				historyLayout.setVisibility(View.GONE);
				return;
			}else{
				historyLayout.setVisibility(View.VISIBLE);
				if (historyAdapter == null) {
					historyAdapter = new HistoryAdapter();
					historyGrid.setAdapter(historyAdapter);
				}else {
					historyAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	/**
	 * 回到首页顶部(新建窗口时): 各栏目照保存的样子, 折叠状态在config里, 最近历史重读数据库
	 */
	public void resetHome() {
		// Has no effect when called before onCreateView has inflated the layout.
		if (rootView == null) {
			return;
		}
		// Scrolls the inflated root back to the top, then reloads history so the recent items are
		// up to date.
		rootView.scrollTo(0, 0);
		refreshHistory();
	}

	private void initHistory() {
		historyLayout = rootView.findViewById(R.id.history);
		clearButton = (ImageButton) rootView.findViewById(R.id.ib_delete);
		clearButton.setOnClickListener(this);
		historyGrid=(HistoryGridview) rootView.findViewById(R.id.gv_history);
		LinearLayout ll_top = (LinearLayout) rootView.findViewById(R.id.ll_top);
		// With no history the section is hidden and no adapter is set. The header click listener
		// on ll_top is attached only in the non-empty branch.
		if(historyItems.size()==0){
			historyLayout.setVisibility(View.GONE);
		}else {
			historyLayout.setVisibility(View.VISIBLE);
			historyAdapter = new HistoryAdapter();
			historyGrid.setAdapter(historyAdapter);
			ll_top.setOnClickListener(new ToggleVisibilityListener(this));
		}
	}

	/**
	 * Reads the outer historyItems field on every call instead of keeping a copy, so replacing the
	 * list in refreshHistory is enough for the next notifyDataSetChanged.
	 */
	class HistoryAdapter extends BaseAdapter {

		private HistoryAdapter() {
		}

		@Override
		public int getCount() {
			return historyItems.size();
		}

		@Override
		public Object getItem(int position) {
			return historyItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows keep their child views in the ViewHolder tag, so findViewById runs
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = View.inflate(getActivity(),
						R.layout.gridview_history_item, null);// 将布局文件转化成View对象
				holder = new ViewHolder();
				holder.icon=(ImageView) convertView.findViewById(R.id.iv_history);
				holder.title = (TextView) convertView
						.findViewById(R.id.tv_history);
				convertView.setTag(holder);// 将holder与convertView进行绑定
				
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryItem item = historyItems.get(position);
			
			// The item's URL is passed to the image loader as the icon source, with the launcher
			// icon as the placeholder.
			imageLoader.displayImageWithPlaceholder(item.getUrl(), holder.icon, R.drawable.ic_launcher);
			holder.title.setText(item.getTitle());
			// A new listener is set on every bind, because a recycled row may now stand for a
			// different position.
			convertView.setOnClickListener(new HistoryClickListener(HomeFragment.this, position));
			return convertView;
		}
	}

	/**
	 * Shared by both grid adapters. VideoAdapter fills only the title field.
	 */
	class ViewHolder {
		ImageView icon;
		TextView title;
	}

	private void initVideoSection() {
		videoMoreText = (TextView) rootView
				.findViewById(R.id.tv_video_more);
		videoMoreText.setOnClickListener(this);
		videoRow = (RelativeLayout) rootView
				.findViewById(R.id.rl_video);
		videoRow.setOnClickListener(this);
		videoFoldButton = (ImageButton) rootView
				.findViewById(R.id.iv_video_folding);
		videoFoldButton.setOnClickListener(this);
		videoLayoutLy = (LinearLayout) rootView
				.findViewById(R.id.video_layout_ly);
		videoGrid = (HistoryGridview) rootView
				.findViewById(R.id.gv_video);
		// Video defaults to expanded when no fold state is saved. The arrow image and the boolean
		// are set to match the starting visibility.
		if (configPrefs.getBoolean("video_layout", true)) {
			videoLayoutLy.setVisibility(View.VISIBLE);
			videoFoldButton.setImageResource(R.drawable.skydog_arrow_on);
			videoCollapsed = false;
		} else {
			videoLayoutLy.setVisibility(View.GONE);
			videoFoldButton.setImageResource(R.drawable.skydog_arrow);
			videoCollapsed = true;
		}
	}

	private void initNovelSection() {
		novelMoreText = (TextView) rootView
				.findViewById(R.id.tv_novel_more);
		novelMoreText.setOnClickListener(this);
		novelRow = (RelativeLayout) rootView.findViewById(R.id.rl_novel);
		novelRow.setOnClickListener(this);
		novelFoldButton = (ImageButton) rootView
				.findViewById(R.id.iv_novel_folding);
		novelFoldButton.setOnClickListener(this);
		novelLayoutLy = (LinearLayout) rootView.findViewById(R.id.novel_layout_ly);
		novelTvList = (LinearLayout) rootView.findViewById(R.id.novel_tvlist);
		// Novel defaults to expanded, the same as video.
		if (configPrefs.getBoolean("novel_layout", true)) {
			novelLayoutLy.setVisibility(View.VISIBLE);
			novelFoldButton
					.setImageResource(R.drawable.skydog_arrow_on);
			novelCollapsed = false;
		} else {
			novelLayoutLy.setVisibility(View.GONE);
			novelFoldButton.setImageResource(R.drawable.skydog_arrow);
			novelCollapsed = true;
		}
	}

	/**
	 * Does nothing when the application holds no browser activity, so a click made while it is
	 * missing is dropped.
	 */
	public void openUrl(String url) {
		if (app.getBrowserActivity() != null) {
			app.getBrowserActivity().openUrl(url);
		}
	}

	private void initNewsSection() {
		newsMoreText = (TextView) rootView.findViewById(R.id.tv_news_more);
		newsMoreText.setOnClickListener(this);
		newsRow = (RelativeLayout) rootView.findViewById(R.id.rl_news);
		newsRow.setOnClickListener(this);
		newsPager = (ViewPager) rootView.findViewById(R.id.mviewpager);
		// The banner caption view is looked up twice, here and as newsTitleText further down. Both
		// fields refer to the same view.
		newsTitleView = (TextView) rootView.findViewById(R.id.vp_title);
		
		newsTitleLayout = (LinearLayout) rootView.findViewById(R.id.new_title);
		newsLayout = (LinearLayout) rootView.findViewById(R.id.new_layout);
		newsFoldButton = (ImageButton) rootView
				.findViewById(R.id.iv_news_folding);
		newsFoldButton.setOnClickListener(this);
		// News defaults to collapsed when no fold state is saved.
		if (configPrefs.getBoolean("new_layout", false)) {
			newsLayout.setVisibility(View.VISIBLE);
			newsFoldButton.setImageResource(R.drawable.skydog_arrow_on);
			newsCollapsed = false;
		} else {
			newsLayout.setVisibility(View.GONE);
			newsFoldButton.setImageResource(R.drawable.skydog_arrow);
			newsCollapsed = true;
		}
		newsIndexLayout = (LinearLayout) rootView.findViewById(R.id.news_index_layout);
		newsTitleText = (TextView) rootView.findViewById(R.id.vp_title);
		
		newsPager.setOnPageChangeListener(new NewsPagerListener(this));
		// No adapter is set yet at this point. loadNewsSection sets the adapter and then moves to
		// page 4000 again.
		newsPager.setCurrentItem(4000);
		newsPager.setOnTouchListener(new NewsPagerTouchListener(this));
		// The auto-scroll runnable is first posted three seconds after setup.
		newsPager.postDelayed(new NewsAutoScrollRunnable(this), 3000);
	}

	private void initJokesSection() {
		jokeLayout = rootView.findViewById(R.id.joke_layout);
		jokesLayout = (LinearLayout) rootView.findViewById(R.id.jokes_layout);
		jokesMoreText = (TextView) rootView.findViewById(R.id.tv_more_joke);
		jokesCountText = (TextView) rootView.findViewById(R.id.tvjokes_num);
		jokesMoreText.setOnClickListener(this);
		jokesRow= (RelativeLayout) rootView.findViewById(R.id.rl_jokes);
		jokesRow.setOnClickListener(this);
		jokesPager = (WrapContentHeightViewPager) rootView.findViewById(R.id.mviewpager2);
		newsTitleView = (TextView) rootView.findViewById(R.id.vp_title);
		
		jokesTitleLayout = (LinearLayout) rootView.findViewById(R.id.jokes_title);
		jokesFoldButton = (ImageButton) rootView.findViewById(R.id.iv_jokes_folding);
		jokesLastButton = (ImageButton) rootView.findViewById(R.id.iv_jokes_last);
		jokesRightButton = (ImageButton) rootView.findViewById(R.id.iv_jokes_right);
		// When the "jokes_arrow" flag is false, the previous and next buttons get the layout's
		// alternative arrow images.
		if(!configPrefs.getBoolean("jokes_arrow", false)){
			jokesLastButton.setImageResource(R.drawable.new_left);
			jokesRightButton.setImageResource(R.drawable.new_right);
		}
		
		if (configPrefs.getBoolean("jokes_layout", false)) {
			jokesLayout.setVisibility(View.VISIBLE);
			jokesFoldButton.setImageResource(R.drawable.skydog_arrow_on);
			jokesCollapsed = false;
		} else {
			jokesLayout.setVisibility(View.GONE);
			jokesFoldButton.setImageResource(R.drawable.skydog_arrow);
			jokesCollapsed = true;
		}
		// The previous, next and page-change listeners work on jokesPager and the joke fields
		// through the fragment reference they receive.
		jokesLastButton.setOnClickListener(new JokesPreviousClickListener(this));
		jokesRightButton.setOnClickListener(new JokesNextClickListener(this));
		jokesFoldButton.setOnClickListener(this);
		jokesPager.setOnPageChangeListener(new JokesPageChangeListener(this));
		// Created empty here. loadJokes fills it before the pager gets an adapter.
		jokeViews = new ArrayList<View>();
		jokesPager.setOnTouchListener(new JokesPagerTouchListener(this));
	}
	
	/**
	 * Joke texts after unescaping the angle brackets, kept in the same order as jokeViews.
	 */
	private ArrayList<String> jokeTexts=new ArrayList<>();
	/**
	 * Current joke page, zero-based, as set by loadJokes.
	 */
	int jokeIndex = 0;
	boolean firstLoad = true;
	/**
	 * Rebuilds the joke pager from the Jokes table. The title strip and the view lists are cleared
	 * first, so repeated calls do not pile up entries.
	 */
	private void loadJokes() throws SQLException{
		jokesTitleLayout.removeAllViews();
		jokeViews.clear();
		jokeTexts.clear();
		if (homeInfosList.size() != 0) {
			// The "more" entries hold the label and the link separated by "￥". Only the label is
			// used here. onClick opens the second part.
			if (!TextUtils.isEmpty(homeInfosList.get(0).jokesMoreUrl)) {
				// "more" entries hold the label and the link separated by "￥"
				String[] split = homeInfosList.get(0).jokesMoreUrl.split("￥");
				if (split.length > 0) {
					jokesMoreText.setText(split[0]);
				}
			}
		}
		jokesList = dbHelper.JokesDao.queryForAll();
		for (int i = 0; i < jokesList.size(); i++) {
			TextView textView = new TextView(getActivity());
			// The stored content has its angle brackets entity-escaped. They are restored so
			// Html.fromHtml can apply the markup, for example "&lt;b&gt;hi&lt;/b&gt;" becomes
			// "<b>hi</b>" and is shown in bold.
			String string = jokesList.get(i).content.replace("&lt;", "<")
					.replace("&gt;", ">");
			jokeTexts.add(string);
			textView.setText(Html.fromHtml(string));
			jokeViews.add(textView);
		}
		// The adapter must be set before the view list is handed over and before setCurrentItem,
		// because paging needs an adapter.
		jokesPager.setAdapter(new MyJokesAdapter());
		jokesPager.setViewList(jokeViews);
		jokeTitleView = new MyTextView(getActivity());
		// The start page comes from the stored "novel_readnum" value. If it is past the end, it
		// resets to 0. For example, a stored 12 with 10 jokes starts at 0.
		jokeIndex = configPrefs.getInt("novel_readnum", 0);
		if (jokeIndex >= jokesList.size()) jokeIndex = 0;
		jokesPager.setCurrentItem(jokeIndex);
		// The counter is one-based: jokeIndex 0 shows "第1条笑话".
		jokesCountText.setText("第"+(jokeIndex+1)+"条笑话");
		// The title view is added only when jokes exist, which also protects the get(jokeIndex)
		// call.
		if (jokesList.size() != 0) {
			jokeTitleView.setMyText(jokesList.get(jokeIndex).title);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			jokesTitleLayout.addView(jokeTitleView, params);
		}
	}
	
	/**
	 * Uses the prebuilt joke views as its pages. instantiateItem adds the view at that position to
	 * the pager, and destroyItem removes it again. A page matches its object only when both are
	 * the same view.
	 */
	public class MyJokesAdapter extends PagerAdapter {

		@Override
		public Object instantiateItem(View container, int position) {
			View v = jokeViews.get(position);
			jokesPager.addView(v);
			return v;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			View v = jokeViews.get(position);
			jokesPager.removeView(v);
		}

		@Override
		public int getCount() {
			return jokeViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
	
	/**
	 * Runs on the HomeJsonLoader thread after the old rows have been deleted on a refresh. It
	 * writes one HomeInfos row with the top link and each section's "more" entry, then the rows
	 * for each section. Along the way it builds the fingerprints that updateNoticeFlags compares.
	 */
	private void saveHomeJson() throws SQLException {
		hotNovelStr = new StringBuffer();
		hotVideoStr=new StringBuffer();
		jokesStr=new StringBuffer();
		webTypeStr=new StringBuffer();
		HomeInfos infos=new HomeInfos(homeJson.topUrl, homeJson.version, homeJson.scoreWeb.moreUrl, homeJson.hotNovel.moreUrl, homeJson.jokes.moreUrl, homeJson.video.moreUrl, homeJson.webtype.moreUrl);
		dbHelper.homeInfosDao.create(infos);
		// 网址
		for (int i = 0; i < homeJson.scoreWeb.itemList.size(); i++) {
			HomeJson.ImageItem imageItem = homeJson.scoreWeb.itemList.get(i);
			ScoreWeb e = new ScoreWeb(imageItem.title, imageItem.url,
					imageItem.imageUrl);
			dbHelper.ScoreWebDao.create(e);
		}
		//热门小说
		for (int i = 0; i < homeJson.hotNovel.imageList.size(); i++) {
			HomeJson.ImageItem imageItem = homeJson.hotNovel.imageList.get(i);
			HotNovelImageList e = new HotNovelImageList(imageItem.title,
					imageItem.url, imageItem.imageUrl);
			dbHelper.HotNovelImageListDao.create(e);
			// Novel titles are trimmed before they are appended. Video, joke and web-type titles
			// are appended as they are.
			hotNovelStr.append(imageItem.title.trim());
		}
		for (int i = 0; i < homeJson.hotNovel.itemList.size(); i++) {
			HomeJson.ItemList itemList = homeJson.hotNovel.itemList.get(i);
			HotNovelItemList novelItemList = new HotNovelItemList(itemList.title, itemList.url);
			dbHelper.HotNovelItemListDao.create(novelItemList);
			hotNovelStr.append(novelItemList.title.trim());
		}
		//笑话
		for (int i = 0; i < homeJson.jokes.itemList.size(); i++) {
			HomeJson.JokeList itemList = homeJson.jokes.itemList.get(i);
			Jokes jokes = new Jokes(itemList.title, itemList.url, itemList.content);
			dbHelper.JokesDao.create(jokes);
			jokesStr.append(itemList.title);
		}
		//最热视频
		for (int i = 0; i < homeJson.video.itemList.size(); i++) {
			HomeJson.ItemList itemList=homeJson.video.itemList.get(i);
			VedioItemList vedioItemList=new VedioItemList(itemList.title, itemList.url);
			dbHelper.VedioItemListDao.create(vedioItemList);
			hotVideoStr.append(itemList.title);
		}
		for (int i = 0; i < homeJson.video.imageList.size(); i++) {
			HomeJson.ImageItem imageItem=homeJson.video.imageList.get(i);
			VedioImageList imageList=new VedioImageList(imageItem.title, imageItem.url, imageItem.imageUrl);
			dbHelper.VedioImageListDao.create(imageList);
			hotVideoStr.append(imageItem.title);
		}
		for (int i = 0; i < homeJson.webtype.listItem.size(); i++) {
			HomeJson.ListItem listItem=homeJson.webtype.listItem.get(i);
			// Each category stores exactly its first six sites, so every listItem must carry at
			// least six site entries or the get call throws.
			WebType webType=new WebType(listItem.title, listItem.imageUrl, listItem.site.get(0).title, listItem.site.get(0).url, listItem.site.get(1).title, listItem.site.get(1).url, listItem.site.get(2).title, listItem.site.get(2).url, listItem.site.get(3).title, listItem.site.get(3).url, listItem.site.get(4).title, listItem.site.get(4).url , listItem.site.get(5).title, listItem.site.get(5).url);
			dbHelper.webTypeDao.create(webType);
			// The web-type fingerprint uses only the six site titles, not the category title or
			// icon.
			for (int j = 0; j < 6; j++) {
				webTypeStr.append(listItem.site.get(j).title);
			}
		}
		// Re-read so that the UI pass after MSG_JSON_READY uses the newly written "more" links and
		// top link.
		homeInfosList=dbHelper.homeInfosDao.queryForAll();
	}
	
	/**
	 * Called on the handler thread after saveHomeJson. For each of novel, video, jokes and web
	 * types, a changed fingerprint is stored and the section's flag is raised. Each commit writes
	 * every edit made so far on the shared editor. Novel and video dots stay hidden while
	 * isEmptyDb is true, but their flags are still stored, so updateDots shows them on the next
	 * creation.
	 */
	protected void updateNoticeFlags() {
		SharedPreferences.Editor edit = updatePrefs.edit();
		//热门小说
		String strSp=updatePrefs.getString("hotnovelStr", "");
		if(!hotNovelStr.toString().trim().equals(strSp)){
			edit.putString("hotnovelStr", hotNovelStr.toString().trim());
			edit.putBoolean("hotnovel", true).commit();
			if (novelDot != null) {
				if (!isEmptyDb) {
					novelDot.setVisibility(View.VISIBLE);
				}
			}
		}
		//最热视频
		String spHotVideoStr=updatePrefs.getString("hotvideoStr", "");
		if (!hotVideoStr.toString().trim().equals(spHotVideoStr)) {
			edit.putString("hotvideoStr", hotVideoStr.toString().trim());
			edit.putBoolean("hotvideo", true).commit();
			if (videoDot != null) {
				if (!isEmptyDb) {
					videoDot.setVisibility(View.VISIBLE);
				}
			}
		}
		//笑话
		String spJokesStr = updatePrefs.getString("jokesStr", "");
		if (!jokesStr.toString().trim().equals(spJokesStr)) {
			edit.putString("jokesStr", jokesStr.toString().trim());
			edit.putBoolean("jokes", true).commit();
			if (jokesDot != null) {
				jokesDot.setVisibility(View.VISIBLE);
			}
		}
		//地址分类
		String spWebTypeStr = updatePrefs.getString("webtypeStr", "");
		if (!webTypeStr.toString().trim().equals(spWebTypeStr)) {
			edit.putString("webtypeStr", webTypeStr.toString().trim());
			edit.putBoolean("webtype", true).commit();
			if (webTypeDot != null) {
				webTypeDot.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Finds the search box, the top "more" button and the five update dots. updateDots and the
	 * update methods depend on these fields.
	 */
	private void initIndicators() {
		pointMoreButton = (Button) rootView.findViewById(R.id.bt_point_more);
		searchInputLayout=(RelativeLayout) rootView.findViewById(R.id.input_shape);
		searchInputLayout.setOnClickListener(this);
		pointMoreButton.setOnClickListener(this);
		novelDot = (ImageView) rootView.findViewById(R.id.iv_novelcircle);
		videoDot = (ImageView) rootView.findViewById(R.id.iv_videocircle);
		jokesDot = (ImageView) rootView.findViewById(R.id.iv_jokescircle);
		newsDot = (ImageView) rootView.findViewById(R.id.iv_news_circle);
		webTypeDot = (ImageView) rootView.findViewById(R.id.iv_webtype_circle);
	}

	/**
	 * Rebuilds the video section: a horizontal strip of image tiles and a grid of text links below
	 * it. The scroll view is emptied and a new row is added each time.
	 */
	private void loadVideoSection() throws SQLException {
		videoScroll = (IndexHorizontalScrollView) rootView.findViewById(R.id.scroll_video);
		LinearLayout videoImageRow = new LinearLayout(getActivity());
		videoScroll.removeAllViews();
		if (homeInfosList.size() != 0) {
			if (!TextUtils.isEmpty(homeInfosList.get(0).videoMoreUrl)) {
				String[] split = homeInfosList.get(0).videoMoreUrl.split("￥");
				// The label is set only when the entry splits into at least two parts. For
				// example, "Label￥link" gives "Label".
				if (split.length > 1) {
					videoMoreText.setText(split[0]);
				}
			}
		}
		List<VedioImageList> videoImages = dbHelper.VedioImageListDao.queryForAll();
		for (int i = 0; i < videoImages.size(); i++) {
			MyImageViewAndTextView myImageViewAndTextView = new MyImageViewAndTextView(getActivity());
			myImageViewAndTextView.setBackgroundResource(R.drawable.tablelayout_backgroud_selector);
			myImageViewAndTextView.setOnClickListener(new HomeVedioImageClickListener(this, videoImages, i));
			myImageViewAndTextView.setTvText(videoImages.get(i).title);
			imageLoader.displayImageWithPlaceholder(videoImages.get(i).imageUrl, myImageViewAndTextView.getImage(), R.drawable.fragment_video_blue);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			videoImageRow.addView(myImageViewAndTextView, imageParams);
		}
		LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		videoScroll.addView(videoImageRow, rowParams);
		// videoItems must be assigned before VideoAdapter is created, because the adapter reads
		// the field.
		videoItems=dbHelper.VedioItemListDao.queryForAll();
		videoGrid.setAdapter(new VideoAdapter());
	}

	/**
	 * Rebuilds the novel section: a horizontal strip of cover tiles, then text links laid out
	 * three per row.
	 */
	private void loadNovelSection() throws SQLException {
		novelScroll= (IndexHorizontalScrollView) rootView.findViewById(R.id.scroll_novel);
		if (homeInfosList.size() != 0) {
			if (!TextUtils.isEmpty(homeInfosList.get(0).hotNovelMoreUrl)) {
				String[] split = homeInfosList.get(0).hotNovelMoreUrl.split("￥");
				if (split.length > 1) {
					novelMoreText.setText(split[0]);
				}
			}
		}
		LinearLayout novelImageRow=new LinearLayout(getActivity());
		LinearLayout novelTvRow=null;
		novelTvList.removeAllViews();
		novelScroll.removeAllViews();
		List<HotNovelImageList> hotNovelImageList = dbHelper.HotNovelImageListDao.queryForAll();
		for (int i = 0; i < hotNovelImageList.size(); i++) {
			MyImageViewAndTextView myImageViewAndTextView=new MyImageViewAndTextView(getActivity());
			myImageViewAndTextView.setBackgroundResource(R.drawable.tablelayout_backgroud_selector);
			myImageViewAndTextView.setOnClickListener(new HomeHotNovelImageClickListener(this, hotNovelImageList, i));
			myImageViewAndTextView.setTvText(hotNovelImageList.get(i).title);
			imageLoader.displayImageWithPlaceholder(hotNovelImageList.get(i).imageUrl, myImageViewAndTextView.getImage(), R.drawable.novel_default_icon);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			novelImageRow.addView(myImageViewAndTextView, layoutParams2);
		}
		novelScroll.addView(novelImageRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		List<HotNovelItemList> hotNovelItemList = dbHelper.HotNovelItemListDao.queryForAll();
		for (int i = 0; i < hotNovelItemList.size(); i++) {
			// A new row starts at every index divisible by 3. For example, with 7 titles, rows
			// start at 0, 3 and 6.
			if (i % 3 == 0) {
				novelTvRow = new LinearLayout(getActivity());
				novelTvList.addView(novelTvRow, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			MyTextView text = new MyTextView(getActivity());
			// A width of 0 with weight 1 gives every cell in a row an equal third of the width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			text.setMyText(hotNovelItemList.get(i).title);
			text.setOnClickListener(new HomeHotNovelItemClickListener(this, hotNovelItemList, i));
			novelTvRow.addView(text, params);
		}
		// The last row is padded with empty cells of the same weight so its titles line up with
		// the full rows. With 7 titles, 3 - 7 % 3 = 2 spacers are added after the seventh title.
		if (hotNovelItemList.size() % 3 != 0) {
			for (int i = 0; i < 3 - hotNovelItemList.size()%3; i++) {
				LinearLayout linearLayout = new LinearLayout(getActivity());
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
				params2.weight = 1;
				novelTvRow.addView(linearLayout, params2);
			}
		}
	}
	
	/**
	 * Rebuilds the news list and the banner. It is called from onCreateView when cached rows exist
	 * and from MSG_NEWS_READY after a download.
	 */
	final void loadNewsSection() throws SQLException {
		newsTitleLayout.removeAllViews();
		List<News> newsList = dbHelper.NewsDao.queryForAll();
		newsImages = dbHelper.newsImageListDao.queryForAll();
		if (newsList.size() != 0) {
			if (!TextUtils.isEmpty(newsList.get(0).moreUrl)) {
				String[] strings = newsList.get(0).moreUrl.split("￥");
				if (strings.length > 1) {
					newsMoreText.setText(strings[0]);
				}
			}
		}
		// The caption starts with the first banner title. Later captions are set by the page
		// listener.
		if (newsImages.size() > 0) {
			newsTitleText.setText(newsImages.get(0).title);
		}
		// Caps the list at ten titles. For example, 25 rows show 10 and 4 rows show 4.
		int min = 10;
		if (newsList.size() <= min) {
			min = newsList.size();
		}
		for (int i = 0; i < min; i++) {
			// Stops early if the fragment has been detached while the list is being built.
			if (getActivity() == null) {
				return;
			}
			NewsTextView newsTextView = new NewsTextView(getActivity());
			newsTextView.setMyText(newsList.get(i).title);
			newsTextView.setOnClickListener(new NewsClickListener(this, newsList ,i));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			newsTitleLayout.addView(newsTextView, params);
		}
		LayoutInflater inflater = getActivity().getLayoutInflater();
		newsIndexLayout.removeAllViews();
		// One indicator view is inflated for each banner image, after the old indicators are
		// removed.
		for (int i = 0; i < newsImages.size(); i++) {
			View inflate = inflater.inflate(R.layout.guide_indicator, null);
			newsIndexLayout.addView(inflate);
		}
		newsPager.setAdapter(new ImagePagerAdapter());
		// the banner starts mid-way, so it can be swiped both ways (setAdapter put it at 0)
		newsPager.setCurrentItem(4000, false);
	}

	/**
	 * Lays out the site grid four per row. The floor of size / 4 gives the full rows, and n walks
	 * through the list. A last row then holds the remainder and empty spacers. For example, 10
	 * sites give two full rows (n runs 0 to 7), then a row with sites 8 and 9 and two spacers.
	 */
	private void loadScoreSection() throws SQLException {
		List<ScoreWeb> scoreWeb = dbHelper.ScoreWebDao.queryForAll();
		scoreLayout.removeAllViews();
		int n = 0;
		for (int i = 0; i < scoreWeb.size() / 4; i++) {
			LinearLayout scoreRow = new LinearLayout(getActivity());
			scoreRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < 4; j++) {
				final ScoreWeb site = scoreWeb.get(n++);
				PointIconListView pointIconListView = new PointIconListView(getActivity());
				pointIconListView.setOnClickListener(new ScoreWebClickListener(this, site));
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(0
						, LinearLayout.LayoutParams.WRAP_CONTENT);
				params3.gravity = Gravity.CENTER;
				params3.weight = 1;
				imageLoader.displayImageWithPlaceholder(site.imageUrl, pointIconListView.getIconScore(), R.drawable.crash_icon);
				pointIconListView.setScoreNameText(site.title);
				pointIconListView.setScoreUrlText(stripHttp(site.url));
				scoreRow.addView(pointIconListView, params3);
			}
			scoreLayout.addView(scoreRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		if (scoreWeb.size() % 4 != 0) {
			LinearLayout lastRow = new LinearLayout(getActivity());
			lastRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < 4; i++) {
				if (i < scoreWeb.size() % 4) {
					// The first leftover index is size minus the remainder. With 10 sites that is
					// 10 - 2 = 8, so i = 0 and 1 pick sites 8 and 9.
					final ScoreWeb site = scoreWeb.get((scoreWeb.size() - scoreWeb.size() % 4) + i);
					PointIconListView pointIconListView = new PointIconListView(getActivity());
					pointIconListView.setOnClickListener(new ScoreWebOpenListener(this, site));
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.gravity = Gravity.CENTER;
					params1.weight = 1;
					imageLoader.displayImageWithPlaceholder(site.imageUrl, pointIconListView.getIconScore(), R.drawable.crash_icon);
					pointIconListView.setScoreNameText(site.title);
					pointIconListView.setScoreUrlText(stripHttp(site.url));
					lastRow.addView(pointIconListView, params1);
				} else {
					LinearLayout linearLayout = new LinearLayout(getActivity());
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.weight = 1;
					lastRow.addView(linearLayout, params2);
				}
			}
			scoreLayout.addView(lastRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
	
	/**
	 * For each section, the header row and the fold arrow both clear the update dot and its
	 * "updatecircle" flag, toggle visibility, and save the new fold state to "config". Visibility
	 * is toggled by its current state, while the arrow image follows the separate collapsed
	 * boolean. "More" links split the stored "label￥link" entry and open the second part.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.rl_category:
			webTypeDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("webtype", false).commit();
			if(webTypeLists.getVisibility()==View.VISIBLE){
				webTypeLists.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("webtype_lists", false).commit();
			}else{
				webTypeLists.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("webtype_lists", true).commit();
			}
			if (webTypeCollapsed) {
				webTypeFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				webTypeCollapsed = false;
			} else {
				webTypeFoldButton.setImageResource(R.drawable.skydog_arrow);
				webTypeCollapsed = true;
			}
			break;
		case R.id.tv_webtype_more:
			webTypeDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("webtype", false).commit();
			if(homeInfosList.size()!=0){
				if (!TextUtils.isEmpty(homeInfosList.get(0).webTypeMoreUrl)) {
					// The web-type "more" entry is opened as it is stored, without splitting on
					// "￥".
					openUrl(homeInfosList.get(0).webTypeMoreUrl);
				}
			}
			break;
		case R.id.iv_webtype_folding:
			webTypeDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("webtype", false).commit();
			if(webTypeLists.getVisibility()==View.VISIBLE){
				webTypeLists.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("webtype_lists", false).commit();
			}else{
				webTypeLists.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("webtype_lists", true).commit();
			}
			if (webTypeCollapsed) {
				webTypeFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				webTypeCollapsed = false;
			} else {
				webTypeFoldButton.setImageResource(R.drawable.skydog_arrow);
				webTypeCollapsed = true;
			}
			break;
		// Asks for confirmation in a dialog. The confirm and cancel listeners both get the dialog,
		// so either one can dismiss it.
		case R.id.ib_delete:
			// 清空历史记录
			final CustomDialog customDialog =new CustomDialog(getActivity(), R.style.mydialogstyle, R.layout.customdialog);
			customDialog.show();
			customDialog.setMessage("删除历史记录");
			customDialog.setConfirmListener(new ClearHistoryListener(this, customDialog));
			customDialog.setCancelListener(new DismissDialogListener(this, customDialog));
			break;
		case R.id.rl_novel:
			novelDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotnovel", false).commit();
			if(novelLayoutLy.getVisibility()==View.VISIBLE){
				novelLayoutLy.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("novel_layout", false).commit();
			}else {
				novelLayoutLy.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("novel_layout", true).commit();
			}
			if (novelCollapsed) {
				novelFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				novelCollapsed = false;
			} else {
				novelFoldButton.setImageResource(R.drawable.skydog_arrow);
				novelCollapsed = true;
			}
			break;
		case R.id.tv_novel:
			// 网址分类热门小说
			openUrl("http://m.ikxs.com/");
			break;
		case R.id.tv_novel_more:
			novelDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotnovel", false).commit();
			// 网址分类热门小说
			if(homeInfosList.size()!=0){
				if (!TextUtils.isEmpty(homeInfosList.get(0).hotNovelMoreUrl)) {
					String[] strings = homeInfosList.get(0).hotNovelMoreUrl.split("￥");
					// A link is opened only when a second part exists after "￥". An entry without
					// the separator opens nothing.
					if (strings.length > 1) {
						openUrl(strings[1]);
					}
				}
			}
			break;
		case R.id.iv_novel_folding:
			novelDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotnovel", false).commit();
			// 网址分类热门小说
			if(novelLayoutLy.getVisibility()==View.VISIBLE){
				novelLayoutLy.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("novel_layout", false).commit();
			}else {
				novelLayoutLy.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("novel_layout", true).commit();
			}
			if (novelCollapsed) {
				novelFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				novelCollapsed = false;
			} else {
				novelFoldButton.setImageResource(R.drawable.skydog_arrow);
				novelCollapsed = true;
			}
			break;

		case R.id.rl_jokes:
			jokesDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("jokes", false).commit();
			if(jokesLayout.getVisibility()==View.VISIBLE){
				jokesLayout.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("jokes_layout", false).commit();
			}else {
				jokesLayout.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("jokes_layout", true).commit();
			}
			if (jokesCollapsed) {
				jokesFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				jokesCollapsed = false;
			} else {
				jokesFoldButton.setImageResource(R.drawable.skydog_arrow);
				jokesCollapsed = true;
			}
			break;
		case R.id.tv_jokes:
			openUrl("http://www.qiushibaike.com/");
			break;
		case R.id.tv_more_joke:
			jokesDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("jokes", false).commit();
			//笑话
			if(homeInfosList.size()!=0){
				if (!TextUtils.isEmpty(homeInfosList.get(0).jokesMoreUrl)) {
					String[] urls = homeInfosList.get(0).jokesMoreUrl.split("￥");
					if (urls.length > 1) {
						openUrl(urls[1]);
					}
				}
			}
			break;
		case R.id.iv_jokes_folding:
			jokesDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("jokes", false).commit();
			if(jokesLayout.getVisibility()==View.VISIBLE){
				jokesLayout.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("jokes_layout", false).commit();
			}else {
				jokesLayout.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("jokes_layout", true).commit();
			}
			if (jokesCollapsed) {
				jokesFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				jokesCollapsed = false;
			} else {
				jokesFoldButton.setImageResource(R.drawable.skydog_arrow);
				jokesCollapsed = true;
			}
			break;

		// 新闻模块
		case R.id.rl_news:
			newsDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("news", false).commit();
			if(newsLayout.getVisibility()==View.VISIBLE){
				newsLayout.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("new_layout", false).commit();
			}else {
				newsLayout.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("new_layout", true).commit();
			}
			if (newsCollapsed) {
				newsFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				newsCollapsed = false;
			} else {
				newsFoldButton.setImageResource(R.drawable.skydog_arrow);
				newsCollapsed = true;
			}
			break;
		case R.id.tv_news:
			openUrl("http://m.sohu.com/");
			break;
		case R.id.tv_news_more:
			newsDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("news", false).commit();
			// 新闻模块的底部
			try {
				// News rows are read again from the database at click time instead of from a
				// field. Any row's moreUrl works, because saveNewsToDb stores the same value in
				// every row.
				List<News> newsList = dbHelper.getNewsDao().queryForAll();
				if (newsList.size() != 0) {
					if (!TextUtils.isEmpty(newsList.get(0).moreUrl)) {
						String[] split = newsList.get(0).moreUrl.split("￥");
						if (split.length > 1) {
							openUrl(split[1]);
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			break;

		case R.id.iv_news_folding:
			newsDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("news", false).commit();
			if(newsLayout.getVisibility()==View.VISIBLE){
				newsLayout.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("new_layout", false).commit();
			}else {
				newsLayout.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("new_layout", true).commit();
			}
			if (newsCollapsed) {
				newsFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				newsCollapsed = false;
			} else {
				newsFoldButton.setImageResource(R.drawable.skydog_arrow);
				newsCollapsed = true;
			}
			break;
		// Hands focus to the activity's address bar and opens its search input. This happens only
		// when the hosting BrowserActivity has a current tab.
		case R.id.input_shape:
			//输入框
			if (((BrowserActivity) getActivity()).currentTab != null) {
				((BrowserActivity) getActivity()).getUrl.requestFocus();
				((BrowserActivity) getActivity()).searchInput();
				((BrowserActivity) getActivity()).getUrl.setHint("输入关键字");
			}
			break;
		case R.id.bt_point_more:
			// Opens the top link from the first home-info row, if there is one.
			if (homeInfosList.size() != 0) {
				openUrl(homeInfosList.get(0).topUrl);
			}
			break;
		case R.id.rl_video:
			videoDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotvideo", false).commit();
			if(videoLayoutLy.getVisibility()==View.VISIBLE){
				videoLayoutLy.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("video_layout", false).commit();
			}else {
				videoLayoutLy.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("video_layout", true).commit();
			}
			if (videoCollapsed) {
				videoFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				videoCollapsed = false;
			} else {
				videoFoldButton.setImageResource(R.drawable.skydog_arrow);
				videoCollapsed = true;
			}
			break;
		case R.id.tv_video:
			openUrl("http://v.portal.example/");
			break;
		case R.id.tv_video_more:
			videoDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotvideo", false).commit();
			// 最热视频网址分类中更多
			if(homeInfosList.size()!=0){
				if (!TextUtils.isEmpty(homeInfosList.get(0).videoMoreUrl)) {
					String[] split = homeInfosList.get(0).videoMoreUrl.split("￥");
					if (split.length > 1) {
						openUrl(split[1]);
					}
				}
			}
			break;
		case R.id.iv_video_folding:
			videoDot.setVisibility(View.GONE);
			updatePrefs.edit().putBoolean("hotvideo", false).commit();
			if(videoLayoutLy.getVisibility()==View.VISIBLE){
				videoLayoutLy.setVisibility(View.GONE);
				configPrefs.edit().putBoolean("video_layout", false).commit();
			}else {
				videoLayoutLy.setVisibility(View.VISIBLE);
				configPrefs.edit().putBoolean("video_layout", true).commit();
			}
			if (videoCollapsed) {
				videoFoldButton.setImageResource(R.drawable.skydog_arrow_on);
				videoCollapsed = false;
			} else {
				videoFoldButton.setImageResource(R.drawable.skydog_arrow);
				videoCollapsed = true;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Video text links for VideoAdapter. loadVideoSection fills this list before it builds the
	 * adapter.
	 */
	private List<VedioItemList> videoItems;
	
	/**
	 * Shows each video item's title in a grid cell. It reads videoItems on every call and uses the
	 * shared ViewHolder with only the title set.
	 */
	class VideoAdapter extends BaseAdapter{
		private VideoAdapter() {
		}

		@Override
		public int getCount() {
			return videoItems.size();
		}

		@Override
		public Object getItem(int position) {
			return videoItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if(convertView==null){
				convertView = View.inflate(getActivity(), R.layout.recommand_webview_gridview_list, null);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.my_tv);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			final VedioItemList vedioItemList=videoItems.get(position);
			holder.title.setText(vedioItemList.getTitle());
			// The listener captures the item itself instead of its position.
			convertView.setOnClickListener(new VideoClickListener(HomeFragment.this, vedioItemList));
			return convertView;
		}
		
	}

	/**
	 * Serves the news banner as 8000 virtual pages, so the pager can start at 4000 and be swiped
	 * far in either direction. Each position is mapped to a real image with position % size. For
	 * example, with 3 images, position 4000 shows image 1.
	 */
	class ImagePagerAdapter extends PagerAdapter {
		/**
		 * The inflater is captured when the adapter is built, so the fragment must be attached at
		 * that time.
		 */
		private LayoutInflater inflater = getActivity().getLayoutInflater();

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return 8000;
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View pagerView = inflater.inflate(R.layout.item_pager_image, view, false);
			assert pagerView != null;
			ImageView imageView = (ImageView) pagerView.findViewById(R.id.image);
			final ProgressBar spinner = (ProgressBar) pagerView.findViewById(R.id.loading);
			// With no banner images, the page keeps its layout default and the modulo step, which
			// would divide by zero, is skipped.
			if (newsImages.size() != 0) {
				imageLoader.displayImageWithPlaceholderAndListener(newsImages
						.get(position % newsImages.size()).imageUrl, imageView,R.drawable.a, new ImageLoadProgressListener(spinner));
			}
			// The click listener receives the raw virtual position, not the reduced image index.
			pagerView.setOnClickListener(new BannerClickListener(HomeFragment.this, position));
			// Adds the page to the container before returning it, so the same object is matched in
			// isViewFromObject.
			view.addView(pagerView, 0);
			return pagerView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		/**
		 * No state is saved or restored, so after recreation the pager starts from the position
		 * set in code.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
	}

	/**
	 * Downloads the news JSON and rewrites the news tables. fromCache is true when the home
	 * database was empty at creation. Connected and cached: it downloads only if the reported
	 * length differs from the stored "newsdatalength", so a stored 5120 and a reported 5120 skip
	 * the download. Connected and empty: it stores the length and downloads. Offline and empty: it
	 * reads the bundled asset. Offline and cached: it does nothing.
	 */
	class NewsLoader implements Runnable{
		boolean fromCache;
		
		public NewsLoader(boolean fromCache) {
			this.fromCache = fromCache;
		}
		
		@Override
		public void run() {
			InputStream inputStream = null;
			ByteArrayBuffer baf = null;
			try {
				URL url = null;
				if (networkAvailable) {
					url = new URL("http://v.portal.example/navlink/todaynews.json");
					URLConnection urlConnection = url.openConnection();
					newsDataLength = urlConnection.getContentLength();
					if (!fromCache) {
						int spNewsDataLength = updatePrefs.getInt("newsdatalength", 0);
						if(newsDataLength!=spNewsDataLength){
							inputStream = urlConnection.getInputStream();
						}else{
							return;
						}
					}else{
						SharedPreferences.Editor edit = updatePrefs.edit();
						edit.putInt("newsdatalength", newsDataLength);
						edit.commit();
						inputStream = urlConnection.getInputStream();
					}
				} else {
					if (!fromCache) {
						return;
					}
					inputStream = getResources().getAssets().open("skydogJson4.txt");
				}
				// The bytes are gathered in 1024-byte reads into a buffer that starts at 4000
				// bytes and grows as needed.
				baf = new ByteArrayBuffer(4000);
				int current = 0;
				byte[] bs = new byte[1024];
				while ((current = inputStream.read(bs)) != -1) {
					baf.append(bs, 0, current);
				}
			} catch (IOException e) {
				// a read that failed partway leaves no whole text to parse
				baf = null;
				e.printStackTrace();
			} finally {
				BrowserUtils.closeStream(inputStream);
			}
			// Parsing and saving run on this worker thread. Only the view rebuild is sent to the
			// handler.
			if(baf!=null){
				try {
					newsText = new String(baf.toByteArray(), 0, baf.length(), "utf-8");
					if (newsText != null) {
						Gson gson;
						try {
							gson = new Gson();
							newsJson = gson.fromJson(newsText, NewsJson.class);
							// Old rows are deleted only when refreshing an existing cache. An
							// empty database has nothing to remove.
							if (!fromCache) {
								List<News> oldNews = dbHelper.getNewsDao().queryForAll();
								dbHelper.getNewsDao().delete(oldNews);
								List<NewsImageList> oldNewsImages = dbHelper.getNewsImageListDao().queryForAll();
								dbHelper.getNewsImageListDao().delete(oldNewsImages);
								
							}
							saveNewsToDb();
							// The length is stored after a successful save, so the next creation
							// skips an unchanged feed.
							SharedPreferences.Editor edit = updatePrefs.edit();
							edit.putInt("newsdatalength", newsDataLength);
							edit.commit();
						} catch (SQLException e) {
							e.printStackTrace();
						}
					}
					// The ready message is sent even if a database step threw, and the handler
					// catches any exception from the rebuild.
					Message message=new Message();
					message.what = MSG_NEWS_READY;
					uiHandler.sendMessage(message);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads the home JSON and rewrites every section table. When fromCache is true it reads the
	 * bundled asset without checking the network. Otherwise it downloads only when connected and
	 * when BrowserUtils.shouldRefreshByTime allows it for this class. In every other case it
	 * returns without changes.
	 */
	class HomeJsonLoader implements Runnable{
		boolean fromCache;
		
		public HomeJsonLoader(boolean fromCache) {
			this.fromCache = fromCache;
		}

		@Override
		public void run() {
			InputStream inputStream = null;
			ByteArrayBuffer baf = null;
			try {
				//如果是从assets中读取就不检查网络，直接转到本地
				boolean shouldRefreshByTime = BrowserUtils.shouldRefreshByTime(HomeFragment.this.getClass().getSimpleName(),getActivity());
				if (fromCache) {
					inputStream = getResources().getAssets().open("skydogJson4.txt");
				}else if(networkAvailable&&shouldRefreshByTime){
					URLConnection urlConnection = new URL("http://v.portal.example/navlink/?newjson").openConnection();
					inputStream = urlConnection.getInputStream();
				} else {
					return;
				}
				baf = new ByteArrayBuffer(4000);
				int current = 0;
				byte[] bs = new byte[1024];
				while ((current = inputStream.read(bs)) != -1) {
					baf.append(bs, 0, current);
				}
			} catch (IOException e) {
				// a read that failed partway leaves no whole text to parse
				baf = null;
				e.printStackTrace();
			} finally {
				BrowserUtils.closeStream(inputStream);
			}
			if (baf != null) {
				try {
					jsonText = new String(baf.toByteArray(), 0, baf.length(), "utf-8");
					if (jsonText != null) {
						Gson gson = new Gson();
						homeJson = gson.fromJson(jsonText, HomeJson.class);
						// On a refresh, all section tables are emptied first, so saveHomeJson
						// writes the new feed alone and the old rows do not stay beside it.
						if (!fromCache) {
							List<HotNovelImageList> myHotNovelImageList = dbHelper.HotNovelImageListDao.queryForAll();
							List<HotNovelItemList> myHotNovelItemList = dbHelper.HotNovelItemListDao.queryForAll();
							List<Jokes> myJokes = dbHelper.JokesDao.queryForAll();
							List<ScoreWeb> myScoreWeb = dbHelper.ScoreWebDao.queryForAll();
							List<VedioImageList> myVedioImageList = dbHelper.VedioImageListDao.queryForAll();
							List<VedioItemList> myVedioItemList = dbHelper.VedioItemListDao.queryForAll();
							// Deletes the home-info rows held in the field, which were read in
							// onCreateView.
							dbHelper.homeInfosDao.delete(homeInfosList);
							dbHelper.HotNovelImageListDao.delete(myHotNovelImageList);
							dbHelper.HotNovelItemListDao.delete(myHotNovelItemList);
							dbHelper.JokesDao.delete(myJokes);
							dbHelper.ScoreWebDao.delete(myScoreWeb);
							dbHelper.VedioImageListDao.delete(myVedioImageList);
							dbHelper.VedioItemListDao.delete(myVedioItemList);
							dbHelper.webTypeDao.delete(dbHelper.webTypeDao.queryForAll());
						}
						// The save must finish before the message is posted, because the handler
						// rebuilds the views from these tables.
						saveHomeJson();
						Log.e("myjson--------------------", jsonText);
						Message message=new Message();
						message.what = MSG_JSON_READY;
						uiHandler.sendMessage(message);
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * A field initializer binds this handler to the looper of the thread that builds the fragment.
	 * Both loaders post to it, so every view rebuild runs on that thread. Any exception from a
	 * rebuild is caught and logged.
	 */
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NEWS_READY:
				try {
					// The news fingerprint is checked before the rebuild, so the dot appears
					// together with the new content.
					updateNewsIndicator();
					loadNewsSection();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case MSG_JSON_READY:
				// Hides the first-run spinner, then updates the dots and redraws every cached
				// section from the new rows.
				loadingBar.setVisibility(View.GONE);
				try {
					updateNoticeFlags();
					HomeFragment.this.loadFromDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	};
	
	public String stripHttp(String oldURL) {
		if (oldURL.startsWith("http://")) {
			return oldURL.replace("http://", "");
		} else {
			return oldURL;
		}
	}
	
	/**
	 * Reads the home JSON from the network or from a different bundled asset, depending on
	 * useNetwork. It parses the text on the main thread in onPostExecute. It only sets homeJson
	 * and does not write to the database or rebuild any view.
	 */
	class JsonTask extends AsyncTask {
		private boolean useNetwork;

		@Override
		protected Object doInBackground(Object... params) {
			return loadJson((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			onJsonLoaded((String) result);
		}

		public JsonTask(boolean useNetwork) {
			this.useNetwork = useNetwork;
		}

		protected String loadJson(String... args) {
			Log.e("JsonTask------------------------start",
					"JsonTask------------------------start");
			InputStream is = null;
			ByteArrayBuffer baf = null;
			try {
				if (useNetwork) {
					URL url = new URL("http://v.portal.example/navlink/?newjson");
					URLConnection ucon = url.openConnection();
					is = ucon.getInputStream();
				} else {
					AssetManager assetManager = getResources().getAssets();
					is = assetManager.open("skydogJson2.txt");
				}
				baf = new ByteArrayBuffer(4000);
				int current = 0;
				byte[] bs = new byte[1024];
				while ((current = is.read(bs)) != -1) {
					baf.append(bs, 0, current);
				}
			} catch (IOException e) {
				// a read that failed partway leaves no whole text to parse
				baf = null;
				e.printStackTrace();
			} finally {
				BrowserUtils.closeStream(is);
			}
			// Returns null when the read failed, and onJsonLoaded then leaves homeJson as it was.
			if(baf!=null){
				try {
					return new String(baf.toByteArray(), 0, baf.length(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		protected void onJsonLoaded(String result) {
			super.onPostExecute(result);
			Log.e("JsonTask------------------------end",
					"JsonTask------------------------end");
			// A null or empty result skips parsing and leaves the earlier homeJson in place.
			if ((result != null) && (!"".equals(result))) {
				Gson gson=new Gson();
				homeJson = gson.fromJson(result, HomeJson.class);
			}
		}

	}

}
