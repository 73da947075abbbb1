/*
 * Coordinates the whole browser screen. onCreate loads preferences, copies the bundled address
 * database, wires the views, builds the start page and opens tab 0 behind it. Tabs live in main[],
 * with isHomePage[] and urlToLoad[] as parallel arrays keyed by the same slot. newTab fills the
 * first gap, deleteView shifts later tabs down and renumbers them, and BrowserTab reports page
 * events back by its id through the tab* methods. backHomeSetting shows the pager and
 * showPageViews shows the page container, and most methods read background's visibility to tell
 * which one is on screen.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.DeleteCatchVideo;
import acr.browser.barebones.databases.InputSearchListInfo;
import acr.browser.barebones.fragments.HistoryAndCollectionTabsFragmentActivity;
import acr.browser.barebones.fragments.HomeFragment;
import acr.browser.barebones.fragments.HotWebsiteFragment;
import acr.browser.barebones.fragments.MyFragmentPagerAdapter;
import acr.browser.barebones.fragments.SiteFragment;
import acr.browser.barebones.tab.BrowserTab;
import acr.browser.barebones.widget.InputMethodView;
import acr.browser.barebones.widget.MenuPopup;
import acr.browser.barebones.widget.MultiWindowPopup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.frontia.api.FrontiaPush;
import com.pelnovo.smartbrowser.player.MyMediaActivity;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.state.AppConfig;
import com.zxing.android.CaptureActivity;

import haomiao.browser.skydog.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser: the start page (home and site pager) over the tabs' pages, the address bar with
 * suggestions and the engine chooser, the bottom toolbar, the menu and the tab list.
 * Tabs live in main[] packed from slot 0, so a tab's id (its slot) is also its place in the tab
 * list; isHomePage[] has one spare flag past the last slot, which newTab hands back when full.
 */
public class BrowserActivity extends FragmentActivity implements MenuActionListener {
	/**
	 * The size of main[], isHomePage[] and urlToLoad[]; newTab returns exactly this value when
	 * every slot is taken.
	 */
	static final int MAX_TABS = 15;
	/**
	 * The request code that onActivityResult checks for a scanned code.
	 */
	static final int REQUEST_QR = 0;
	/**
	 * The request code for the history and bookmarks screen; onActivityResult recognises that
	 * screen's answer by its result code 2, not by this request code.
	 */
	static final int REQUEST_HISTORY = 1;

	/**
	 * Set in onCreate to the newest instance, so other code can reach it statically.
	 */
	public static BrowserActivity ACTIVITY;

	public Context mContext;
	/**
	 * The same "settings" file that BrowserTab and AdvancedSettingsActivity use.
	 */
	public SharedPreferences settings;
	SharedPreferences.Editor edit;
	CookieManager cookieManager;
	boolean networkAvailable;
	public Handler handler;
	DBOpenHelper dbhelper;
	DatabaseHandler historyHandler;
	JsCallbackHandler jsCallHandler;
	public MultimediaData multimediaData;
	Intent service;
	GobackBroadcastReceiver gobackBroadcastReceiver;
	MenuPopup popuView;
	MultiWindowPopup multiWindowPopuView;
	public HomeFragment homeFragment;
	SiteFragment siteFragment;
	HotWebsiteFragment hotWebsiteFragment;
	InputSearchAdapter inputSearchAdapter;
	TitleBarAnimator titleBarAnimator;
	UrlEditorActionListener urlEditorActionListener;
	CollectionCheckListener collectionCheckListener;

	// tabs
	public BrowserTab[] main = new BrowserTab[MAX_TABS];
	/**
	 * One entry longer than main[], so the MAX_TABS index that newTab returns when full can still
	 * index it.
	 */
	public boolean[] isHomePage = new boolean[MAX_TABS + 1];
	/**
	 * For each slot, [0] holds the last url started or finished and [1] its title; both are filled
	 * by the tab callbacks.
	 */
	String[][] urlToLoad = new String[MAX_TABS][2];
	/**
	 * The tab that sits behind the start page or is shown in the page container. It becomes null
	 * when that tab is closed and stays null until another tab is shown.
	 */
	public BrowserTab currentTab;
	/**
	 * A tab picked for gotoTab(); it is cleared when that tab is destroyed, so it never points at
	 * a dead WebView.
	 */
	public BrowserTab changeView;
	/**
	 * The slot of currentTab; deleteView re-reads it from the tab's id after shifting.
	 */
	public int currentId;
	String mCurUrl;
	/**
	 * No-trace mode; BrowserTab.recordHistory checks it, and it is re-read from "isWuhen" on every
	 * resume.
	 */
	public boolean isWuhen;

	// state of the bars
	boolean isgo;
	/**
	 * True while the title bar is shown; the title animation listeners set it when an animation
	 * starts.
	 */
	boolean menu_title = true;
	/**
	 * The double-back-to-exit state: 0 waits for a first press, and 1 means the next press
	 * finishes. It is volatile because FlagResetThread runs on its own thread.
	 */
	volatile int flag;
	List<InputSearchListInfo> inputSearchListInfolist = new ArrayList<InputSearchListInfo>();
	/**
	 * Engine icons in engine order; the index chosen in SearchChoose also selects the icon here.
	 */
	public int[] engineDrawable = { R.drawable.browser_engine_0, R.drawable.browser_engine_1, R.drawable.browser_engine_2,
			R.drawable.browser_engine_3 };
	int searchEngine;
	/**
	 * The chosen engine's query prefix; searchTheWeb appends the encoded query to it.
	 */
	String searchUrl;
	/**
	 * The overlay added to the window by updateNightView; null while night mode is off.
	 */
	private View nightView;

	// views
	public EditText getUrl;
	public View background;
	public ViewPager mViewPager;
	ViewGroup mIndicatorLayout;
	public View erweima;
	public View ivSearch;
	public View refresh;
	public View bookmark_layout;
	public ProgressBar browserProgress;
	ImageView searchImage;
	View searchEngineLayout;
	View adderss_guide;
	View address_bar_delete;
	TextView address_confirm;
	ListView inputSearchLv;
	View history_search_del;
	InputMethodView inputFast;
	View inputHelper;
	View uBar;
	View layoutgetheight;
	View canvas;
	View backButton;
	View forwardButton;
	TextView tabCount;
	CheckBox collectionBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned first, so code run during setup can already reach this instance.
		ACTIVITY = this;
		mContext = this;
		settings = getSharedPreferences("settings", 0);
		// Read before any tab exists, so even the first pages honour no-trace mode.
		isWuhen = settings.getBoolean("isWuhen", false);
		AppConfig.getInstance().night = settings.getBoolean("night", false);
		handler = new BrowserHandler(this);
		// Runs before the views and the start page are built, so the file is already in place when
		// they first use it.
		copyUrlData();
		setContentView(R.layout.activity_main);
		initViews();
		// Calling run() rather than starting a thread means it completes on this thread before the
		// start page is built.
		new StartupRunnable(this).run();
		initStartPage();
		// Slot 0 is free at this point, so this creates tab 0 as a home tab and shows it.
		newTab(null, true);
		// The start page is then laid over tab 0.
		backHomeSetting();
		updateNightView();
		syncCatchVideos();
		new ServiceStarter(this).start();
		// The flag is committed before the guide starts, so the guide appears only on the first
		// launch.
		if (!settings.getBoolean("firstrun", false)) {
			settings.edit().putBoolean("firstrun", true).commit();
			startActivity(new Intent(this, GuideActivity.class));
		}
	}

	/**
	 * FuzzySearchDao reads urldata.db from the files directory: the bundled copy goes there once.
	 */
	private void copyUrlData() {
		File file = new File(getFilesDir(), "urldata.db");
		// The copy happens only once; an existing file is never replaced.
		if (file.exists()) {
			return;
		}
		try {
			InputStream in = getAssets().open("urldata.db");
			OutputStream out = new FileOutputStream(file);
			// Copies in 8 KB chunks; read returns -1 at the end of the asset, which ends the loop.
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		uBar = findViewById(R.id.uBar);
		getUrl = (EditText) findViewById(R.id.browser_url);
		searchImage = (ImageView) findViewById(R.id.browser_engine_icon);
		address_bar_delete = findViewById(R.id.browser_url_delete);
		address_confirm = (TextView) findViewById(R.id.browser_url_confirm);
		ivSearch = findViewById(R.id.browser_search_icon);
		erweima = findViewById(R.id.browser_qr);
		refresh = findViewById(R.id.browser_refresh);
		bookmark_layout = findViewById(R.id.browser_bookmark_layout);
		collectionBox = (CheckBox) findViewById(R.id.browser_collect);
		browserProgress = (ProgressBar) findViewById(R.id.browser_progress);
		background = findViewById(R.id.background);
		mViewPager = (ViewPager) findViewById(R.id.vp_webview);
		mIndicatorLayout = (ViewGroup) findViewById(R.id.browser_indicator);
		canvas = findViewById(R.id.browser_canvas);
		adderss_guide = findViewById(R.id.browser_address_guide);
		inputSearchLv = (ListView) findViewById(R.id.browser_suggestions);
		searchEngineLayout = findViewById(R.id.browser_engine_layout);
		inputHelper = findViewById(R.id.browser_input_helper);
		inputFast = (InputMethodView) findViewById(R.id.browser_input_fast);
		layoutgetheight = findViewById(R.id.layoutgetheight);
		backButton = findViewById(R.id.browser_back);
		forwardButton = findViewById(R.id.browser_forward);
		tabCount = (TextView) findViewById(R.id.browser_tab_count);
		// Inflated with the list as parent to get its layout params, but not attached;
		// InitAddressList adds it as a footer.
		history_search_del = LayoutInflater.from(this).inflate(R.layout.browser_suggestion_clear, inputSearchLv, false);

		titleBarAnimator = new TitleBarAnimator(this);
		// Kept in a field because AddressClickListener calls it directly for the go button.
		urlEditorActionListener = new UrlEditorActionListener(this);
		// Kept in a field so setCollectionbtn can detach and reattach this same listener.
		collectionCheckListener = new CollectionCheckListener(this);
		getUrl.addTextChangedListener(new AddressTextWatcher(this));
		getUrl.setOnEditorActionListener(urlEditorActionListener);
		getUrl.setOnKeyListener(new UrlEnterKeyListener(this));
		getUrl.setOnTouchListener(new SearchBoxTouchListener(this));
		// One listener serves both views and tells them apart by the view that was clicked.
		address_bar_delete.setOnClickListener(new AddressClickListener());
		address_confirm.setOnClickListener(new AddressClickListener());
		searchImage.setOnClickListener(new SearchEngineToggleListener(this));
		ivSearch.setOnClickListener(new SearchIconClickListener());
		erweima.setOnClickListener(new QrScanClickListener(this));
		refresh.setOnClickListener(new StopReloadClickListener(this));
		collectionBox.setOnCheckedChangeListener(collectionCheckListener);
		history_search_del.setOnClickListener(new ClearSearchHistoryClickListener(this));
		searchEngineLayout.setOnClickListener(new HideSearchEngineClickListener(this));
		findViewById(R.id.browser_engine_close).setOnClickListener(new HideSearchLayoutClickListener(this));
		GridView engineGrid = (GridView) findViewById(R.id.browser_engine_grid);
		engineGrid.setAdapter(new EngineGridAdapter());
		backButton.setOnClickListener(new BackClickListener(this));
		forwardButton.setOnClickListener(new ForwardClickListener(this));
		findViewById(R.id.browser_menu).setOnClickListener(new MenuPopupClickListener(this));
		findViewById(R.id.browser_tabs).setOnClickListener(new MultiWindowClickListener(this));
		findViewById(R.id.browser_home).setOnClickListener(new NewTabClickListener(this));
		ViewGroup quickKeys = (ViewGroup) findViewById(R.id.browser_quick_keys);
		// Every child of the quick-key row shares one listener, which takes each key's text from
		// its tag.
		for (int i = 0; i < quickKeys.getChildCount(); i++) {
			quickKeys.getChildAt(i).setOnClickListener(new QuickKeyClickListener());
		}
	}

	/**
	 * The start page: home and sites in the pager with their two dots, hot sites in the address
	 * panel.
	 */
	private void initStartPage() {
		homeFragment = new HomeFragment();
		siteFragment = new SiteFragment();
		// The order of this list sets the pager pages: 0 is home and 1 is sites.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(homeFragment);
		fragments.add(siteFragment);
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		LayoutInflater inflater = LayoutInflater.from(this);
		// One dot per page, with the first shown as selected to match the pager's starting page 0.
		for (int i = 0; i < fragments.size(); i++) {
			View dot = inflater.inflate(R.layout.guide_indicator, mIndicatorLayout, false);
			((ImageView) dot.findViewById(R.id.img)).setImageResource(i == 0 ? R.drawable.guide_indicator_selected
					: R.drawable.guide_indicator_normal);
			mIndicatorLayout.addView(dot);
		}
		mViewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
		hotWebsiteFragment = new HotWebsiteFragment();
		// The hot-sites fragment goes into its own container, not into the pager.
		getSupportFragmentManager().beginTransaction().add(R.id.browser_hot_websites, hotWebsiteFragment).commit();
	}

	/**
	 * Follows and unfollows that did not reach the server yet are sent again.
	 */
	private void syncCatchVideos() {
		try {
			// Each pending list is sent on its own thread, and only when it has entries; if the
			// first query fails, neither list is sent.
			List<AddCatchVideo> addCatchVideos = dbhelper.getAddCatchVideoDao().queryForAll();
			if (addCatchVideos.size() > 0) {
				new Thread(new CatchVideoSyncRunnable(this, addCatchVideos)).start();
			}
			List<DeleteCatchVideo> deleteCatchVideos = dbhelper.getDeleteCatchVideoDao().queryForAll();
			if (deleteCatchVideos.size() > 0) {
				new Thread(new CatchVideoDeleteTask(this, deleteCatchVideos)).start();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	void baiduPush() {
		FrontiaPush.startBind(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every return, because the menu or the settings screen may have changed it.
		isWuhen = settings.getBoolean("isWuhen", false);
		// FLAG_FULLSCREEN hides the status bar, and clearing it shows the bar again.
		if (settings.getBoolean("hidestatus", false)) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Every open tab re-applies the settings, so changes made in AdvancedSettingsActivity take
		// effect on return.
		for (int i = 0; i < MAX_TABS; i++) {
			if (main[i] != null) {
				main[i].applySettings();
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistered only when set, then nulled so it is never unregistered twice.
		if (gobackBroadcastReceiver != null) {
			unregisterReceiver(gobackBroadcastReceiver);
			gobackBroadcastReceiver = null;
		}
		// A view added through WindowManager outlives the activity unless it is removed, so it
		// goes before super.onDestroy.
		if (nightView != null) {
			getWindowManager().removeView(nightView);
			nightView = null;
		}
		hidePopup();
		// Each tab's destroy also unregisters that tab's settings observer.
		for (int i = 0; i < MAX_TABS; i++) {
			if (main[i] != null) {
				main[i].destroy();
				main[i] = null;
			}
		}
		super.onDestroy();
	}

	// ---------------------------------------------------------------- tabs

	/**
	 * Opens a tab in the first free slot (url null: the start page) and returns its slot; with
	 * every slot taken it returns the spare index MAX_TABS and opens nothing.
	 */
	public int newTab(String url, boolean show) {
		// A linear scan for the first null slot: with slots 0 and 1 taken, n becomes 2.
		int n = 0;
		while (n < MAX_TABS && main[n] != null) {
			n++;
		}
		if (n == MAX_TABS) {
			// Nothing is created in this case; callers compare the result with MAX_TABS.
			return MAX_TABS;
		}
		BrowserTab tab = new BrowserTab(this, n, titleBarAnimator, jsCallHandler);
		// The tab stays hidden until gotoTab shows it, so a tab opened in the background stays out
		// of sight.
		tab.setVisibility(View.GONE);
		((ViewGroup) background).addView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		main[n] = tab;
		// A null url marks the slot as a start-page tab.
		isHomePage[n] = url == null;
		// A fresh pair, so no url or title from the slot's earlier tab remains.
		urlToLoad[n] = new String[2];
		if (url != null) {
			urlToLoad[n][0] = url;
			tab.loadUrl(url);
		}
		if (show) {
			gotoTab(n);
		}
		// Among the methods here, only newTab refreshes the count; deleteView does not.
		updateViewCount();
		return n;
	}

	/**
	 * A page's new window ("newwindows" on): a new tab shown at once, or null when all are taken.
	 */
	public BrowserTab newWindowTab() {
		int n = newTab(null, true);
		if (n == MAX_TABS) {
			return null;
		}
		// newTab marked the slot as a start-page tab, but from now on it holds a page.
		isHomePage[n] = false;
		// Shows the page container so the new window's page is visible.
		showPageViews();
		return main[n];
	}

	/**
	 * The no-argument tab button of the home page: the start page over the current tab, a new
	 * tab when there is none.
	 */
	void newBrowserTab() {
		// Without a current tab one is opened first, so backHomeSetting marks a real slot as home.
		if (currentTab == null) {
			newTab(null, true);
		}
		backHomeSetting();
	}

	/**
	 * Replaces the page of slot n with a fresh one when a page is opened from the start page.
	 */
	void newCustomWebView(int n) {
		BrowserTab old = main[n];
		// The new tab is built and attached before the old one is removed, so the container always
		// holds a tab for this slot.
		BrowserTab tab = new BrowserTab(this, n, titleBarAnimator, jsCallHandler);
		((ViewGroup) background).addView(tab, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		main[n] = tab;
		isHomePage[n] = false;
		urlToLoad[n] = new String[2];
		// The old WebView is destroyed, so any field that still holds it must be cleared;
		// changeView is checked here.
		if (old != null) {
			((ViewGroup) background).removeView(old);
			old.destroy();
			if (changeView == old) {
				changeView = null;
			}
		}
		// Either test is enough on its own: currentTab may already be null after a close while
		// currentId still names the slot.
		if (currentTab == old || currentId == n) {
			// the address bar keeps what was typed: it is loaded next
			currentTab = tab;
			currentId = n;
			// Cleared so that tabPageStarted sets it afresh on the next load.
			mCurUrl = null;
		} else {
			// A replaced background tab stays hidden, like one created by newTab.
			tab.setVisibility(View.GONE);
		}
	}

	public void gotoTab(int n) {
		// An out-of-range or empty slot is ignored, so a stale id does nothing.
		if (n < 0 || n >= MAX_TABS || main[n] == null) {
			return;
		}
		// The previous tab is hidden only when it differs from the target, so calling this for the
		// current tab never hides it.
		if (currentTab != null && currentTab != main[n]) {
			currentTab.setVisibility(View.GONE);
		}
		currentTab = main[n];
		currentId = n;
		// The shared app state also keeps the shown slot.
		AppConfig.getInstance().mode = n;
		currentTab.setVisibility(View.VISIBLE);
		mCurUrl = currentTab.getUrl();
		// A home tab hides the bookmark bar and the progress bar; a page tab shows its title, its
		// bookmark state and its current progress.
		if (isHomePage[n]) {
			bookmark_layout.setVisibility(View.GONE);
			browserProgress.setVisibility(View.GONE);
		} else {
			bookmark_layout.setVisibility(View.VISIBLE);
			getUrl.setText(currentTab.getTitle());
			setCollectionbtn(mCurUrl);
			updateProgressViews(currentTab.getProgress());
		}
		BackBtnisEnable();
	}

	public void gotoTab() {
		// Does nothing when no tab has been picked.
		if (changeView != null) {
			gotoTab(changeView.getId());
		}
	}

	/**
	 * Closes a tab; the tabs after it move down one slot, so slots stay list positions.
	 */
	public void deleteView(BrowserTab tab) {
		int n = tab.getId();
		// A tab whose id no longer matches its slot is ignored, so a stale reference cannot close
		// another tab.
		if (n < 0 || n >= MAX_TABS || main[n] != tab) {
			return;
		}
		((ViewGroup) background).removeView(tab);
		tab.destroy();
		// For example, with tabs in 0, 1 and 2, closing 1 moves tab 2 into slot 1 and renumbers
		// it, leaving slot 2 empty; the urlToLoad rows move with their tabs.
		for (int i = n; i < MAX_TABS - 1; i++) {
			main[i] = main[i + 1];
			isHomePage[i] = isHomePage[i + 1];
			urlToLoad[i] = urlToLoad[i + 1];
			if (main[i] != null) {
				main[i].setId(i);
			}
		}
		// The last slot is cleared here, because the loop only copies into the slots below it.
		main[MAX_TABS - 1] = null;
		isHomePage[MAX_TABS - 1] = false;
		// A fresh pair rather than the old one, which has just moved down a slot and would
		// otherwise be shared by two slots.
		urlToLoad[MAX_TABS - 1] = new String[2];
		if (changeView == tab) {
			changeView = null;
		}
		// currentTab becomes null, while currentId still holds the closed slot.
		if (currentTab == tab) {
			currentTab = null;
		} else if (currentTab != null) {
			// Otherwise the current tab may have moved down a slot, so its slot is re-read from
			// its id.
			currentId = currentTab.getId();
			AppConfig.getInstance().mode = currentId;
		}
	}

	public void updateViewCount() {
		// Counts the non-null slots instead of relying on the packing, so the count stays right
		// even if there are gaps.
		int count = 0;
		for (int i = 0; i < MAX_TABS; i++) {
			if (main[i] != null) {
				count++;
			}
		}
		tabCount.setText(String.valueOf(count));
	}

	// ---------------------------------------------------------------- start page and page views

	/**
	 * The start page over the current tab.
	 */
	public void backHomeSetting() {
		hidePopup();
		mViewPager.setVisibility(View.VISIBLE);
		// The page container is hidden, not cleared, so the tab keeps its page and its history.
		background.setVisibility(View.GONE);
		erweima.setVisibility(View.VISIBLE);
		ivSearch.setVisibility(View.VISIBLE);
		refresh.setVisibility(View.GONE);
		bookmark_layout.setVisibility(View.GONE);
		browserProgress.setVisibility(View.GONE);
		getUrl.setText("");
		if (currentTab != null) {
			// Marks the current slot as home, so gotoTab later shows it as the start page.
			isHomePage[currentId] = true;
		}
		// Brings the title bar back if a scroll had hidden it.
		showMenu();
		BackBtnisEnable();
	}

	/**
	 * The current tab's page instead of the start page.
	 */
	void showPageViews() {
		mViewPager.setVisibility(View.GONE);
		erweima.setVisibility(View.GONE);
		ivSearch.setVisibility(View.GONE);
		refresh.setVisibility(View.VISIBLE);
		background.setVisibility(View.VISIBLE);
		bookmark_layout.setVisibility(View.VISIBLE);
		if (currentTab != null) {
			// The opposite of backHomeSetting's flag for the current slot.
			isHomePage[currentId] = false;
		}
	}

	public void showMenu() {
		// menu_title is false while the bar is hidden or being hidden.
		if (!menu_title) {
			titleBarAnimator.showTitle();
		}
	}

	public void setCollectionbtn(String url) {
		// Created lazily, on first use.
		if (historyHandler == null) {
			historyHandler = new DatabaseHandler(this);
		}
		// The listener is detached while the state is set, so showing the state does not count as
		// the user adding or removing a bookmark; a null url shows the box unchecked.
		collectionBox.setOnCheckedChangeListener(null);
		collectionBox.setChecked(url != null && historyHandler.getCollectionItemsCount(url) > 0);
		collectionBox.setOnCheckedChangeListener(collectionCheckListener);
	}

	void BackBtnisEnable() {
		boolean onPage = background.getVisibility() == View.VISIBLE;
		// Back works only while a page is shown; on the start page it is disabled.
		backButton.setEnabled(onPage && currentTab != null);
		// On a page, forward follows the WebView's history; on the start page it is enabled when
		// the tab still has a page, meaning it is not marked home or it has a url.
		forwardButton.setEnabled(currentTab != null
				&& (onPage ? currentTab.canGoForward() : !isHomePage[currentId] || currentTab.getUrl() != null));
	}

	void webviewNotTouch(boolean consume) {
		if (currentTab != null) {
			// Replaces any earlier touch listener on the current tab; with no current tab nothing
			// changes.
			currentTab.setOnTouchListener(new TouchConsumeListener(this, consume));
		}
	}

	/**
	 * Back in the page's history; from its first page back to the start page.
	 */
	public void gobackImplement() {
		if (currentTab == null) {
			return;
		}
		// On the start page nothing goes back; only the button state is refreshed.
		if (background.getVisibility() == View.VISIBLE) {
			if (currentTab.canGoBack()) {
				currentTab.goBack();
			} else {
				backHomeSetting();
			}
		}
		BackBtnisEnable();
	}

	@Override
	public void onBackPressed() {
		// Each press closes one layer, the topmost first: popups, then the engine panel, address
		// input, page history, the site edit mode, and finally the exit prompt.
		if ((popuView != null && popuView.isShowing()) || (multiWindowPopuView != null && multiWindowPopuView.isShowing())) {
			hidePopup();
		} else if (searchEngineLayout.getVisibility() == View.VISIBLE) {
			searchEngineLayout.setVisibility(View.GONE);
		} else if (adderss_guide.getVisibility() == View.VISIBLE) {
			closeInput();
		} else if (background.getVisibility() == View.VISIBLE) {
			gobackImplement();
		} else if (siteFragment != null && siteFragment.inEditMode) {
			siteFragment.exitEditMode();
		} else if (flag == 0) {
			// The first press only arms exit and shows a hint; a press while flag is still 1
			// finishes the activity.
			flag = 1;
			Toast.makeText(this, R.string.browser_exit_hint, Toast.LENGTH_SHORT).show();
			new FlagResetThread(this).start();
		} else {
			finish();
		}
	}

	// ---------------------------------------------------------------- page callbacks (BrowserTab)

	public void tabPageStarted(BrowserTab tab, String url) {
		// Recorded for every tab, whether or not it is the current one.
		urlToLoad[tab.getId()][0] = url;
		if (tab == currentTab) {
			mCurUrl = url;
			// Message 2 goes to BrowserHandler only for the current tab.
			handler.sendEmptyMessage(2);
		}
	}

	public void tabProgressChanged(BrowserTab tab, int progress) {
		if (tab == currentTab && background.getVisibility() == View.VISIBLE) {
			updateProgressViews(progress);
		}
	}

	public void tabTitleReceived(BrowserTab tab, String title) {
		urlToLoad[tab.getId()][1] = title;
		// The address bar is left alone while the user is typing in it.
		if (tab == currentTab && background.getVisibility() == View.VISIBLE
				&& adderss_guide.getVisibility() != View.VISIBLE) {
			getUrl.setText(title);
		}
	}

	public void tabPageFinished(BrowserTab tab, String url) {
		urlToLoad[tab.getId()][0] = url;
		urlToLoad[tab.getId()][1] = tab.getTitle();
		if (tab == currentTab) {
			mCurUrl = url;
			if (background.getVisibility() == View.VISIBLE) {
				if (adderss_guide.getVisibility() != View.VISIBLE) {
					getUrl.setText(tab.getTitle());
				}
				// The bookmark box is refreshed only while the page is on screen.
				setCollectionbtn(url);
			}
			BackBtnisEnable();
		}
	}

	private void updateProgressViews(int progress) {
		browserProgress.setProgress(progress);
		// Below 100 the progress bar and a stop icon are shown; at 100 the bar hides and the icon
		// becomes reload.
		browserProgress.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
		((ImageView) refresh).setImageResource(progress < 100 ? R.drawable.browser_btn_stop : R.drawable.browser_btn_reload);
	}

	// ---------------------------------------------------------------- opening pages

	/**
	 * Opens the address in the current tab, leaving the start page.
	 */
	public void openUrl(String url) {
		hidePopup();
		if (adderss_guide.getVisibility() == View.VISIBLE) {
			closeInput();
		}
		// With no tab yet, one is opened and shown first.
		if (currentTab == null) {
			newTab(null, true);
		}
		// Leaving the start page replaces the slot's WebView with a fresh one, so the new page
		// carries no earlier back history.
		if (mViewPager.getVisibility() == View.VISIBLE) {
			newCustomWebView(currentId);
		}
		showPageViews();
		// Recorded before the load, because tabPageStarted only reports it later.
		urlToLoad[currentId][0] = url;
		currentTab.loadUrl(url);
		// Moves focus off the address bar and onto the page.
		currentTab.requestFocus();
		BackBtnisEnable();
	}

	/**
	 * Opens an address picked in a panel of this screen (hot sites, history, bookmarks).
	 */
	public void navigationOpenUrl(String url) {
		openUrl(url);
	}

	/**
	 * Loads the text in the current tab: an address as it is, other words with the chosen engine.
	 */
	void searchTheWeb(String query, Context context) {
		if (query == null || currentTab == null) {
			return;
		}
		// The query is trimmed first, so empty or all-space text loads nothing.
		query = query.trim();
		if (query.length() == 0) {
			return;
		}
		String url;
		if (URLUtil.isValidUrl(query)) {
			url = query;
		} else if (!query.contains(" ") && query.contains(".") && !query.endsWith(".")) {
			url = "http://" + query;
		} else {
			try {
				// UTF-8 encoding turns spaces into "+" and other special or non-ASCII characters
				// into percent escapes.
				url = searchUrl + URLEncoder.encode(query, "UTF-8");
			} catch (IOException e) {
				// UnsupportedEncodingException is an IOException; in that case the raw text is
				// appended.
				url = searchUrl + query;
			}
		}
		showPageViews();
		urlToLoad[currentId][0] = url;
		currentTab.loadUrl(url);
	}

	void SaveSearch(String title, String url) {
		if (title == null || title.trim().length() == 0) {
			return;
		}
		try {
			// Saved only when no entry has that title yet, so repeated searches are not
			// duplicated; a blank title is never saved.
			if (dbhelper.getInputSearchListInfoDao().queryForEq("title", title).size() == 0) {
				dbhelper.getInputSearchListInfoDao().create(new InputSearchListInfo(title, url));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The saved searches, newest first, with the "clear" row under them.
	 */
	void InitAddressList() {
		try {
			// Sorted by descending id, so the newest search comes first.
			inputSearchListInfolist = dbhelper.getInputSearchListInfoDao().queryBuilder().orderBy("id", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
			// On failure the list is emptied, so the adapter has nothing to show.
			inputSearchListInfolist = new ArrayList<InputSearchListInfo>();
		}
		// The footer is removed before it may be added again, so it is never attached twice.
		if (inputSearchLv.getFooterViewsCount() > 0) {
			inputSearchLv.removeFooterView(history_search_del);
		}
		if (inputSearchListInfolist.size() > 0) {
			inputSearchLv.addFooterView(history_search_del);
			inputSearchLv.setVisibility(View.VISIBLE);
		} else {
			inputSearchLv.setVisibility(View.GONE);
		}
		// runOnUiThread runs the adapter update at once when already on the UI thread and posts it
		// otherwise.
		runOnUiThread(new InputSearchAdapterRunnable(this));
	}

	/**
	 * Address input: the panel with saved searches and hot sites, the engine icon and the keyboard.
	 */
	public void searchInput() {
		// Returns early when input is already open, so a second call does not clear what was
		// typed.
		if (adderss_guide.getVisibility() == View.VISIBLE) {
			return;
		}
		hidePopup();
		showCanvas();
		adderss_guide.setVisibility(View.VISIBLE);
		// Brought to the front over the page and over the canvas shown just before.
		adderss_guide.bringToFront();
		searchImage.setVisibility(View.VISIBLE);
		address_confirm.setVisibility(View.VISIBLE);
		// Starts empty instead of showing the page title.
		getUrl.setText("");
		InitAddressList();
		getUrl.requestFocus();
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(getUrl, 0);
	}

	/**
	 * Leaves address input without loading anything.
	 */
	void closeInput() {
		adderss_guide.setVisibility(View.GONE);
		address_confirm.setVisibility(View.GONE);
		address_bar_delete.setVisibility(View.GONE);
		searchImage.setVisibility(View.GONE);
		searchEngineLayout.setVisibility(View.GONE);
		inputFast.setShowEnable(false);
		closeSoftKeyBoard();
		hideCanvas();
		// The address bar goes back to the page title when a page is shown, and is emptied
		// otherwise.
		if (background.getVisibility() == View.VISIBLE && currentTab != null) {
			getUrl.setText(currentTab.getTitle());
		} else {
			getUrl.setText("");
		}
		if (currentTab != null) {
			currentTab.requestFocus();
		}
	}

	void closeSoftKeyBoard() {
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getUrl.getWindowToken(), 0);
	}

	// ---------------------------------------------------------------- search engines

	void SearchChoose(int engine) {
		String[] urls = getResources().getStringArray(R.array.browser_search_engine_urls);
		// An index outside the url list falls back to engine 0.
		if (engine < 0 || engine >= urls.length) {
			engine = 0;
		}
		searchEngine = engine;
		searchUrl = urls[engine];
	}

	void updateSearchEngineState() {
		searchImage.setImageResource(engineDrawable[searchEngine]);
	}

	// ---------------------------------------------------------------- popups and overlays

	public void hidePopup() {
		// Either popup may never have been created, so each is checked for null.
		if (popuView != null && popuView.isShowing()) {
			popuView.dismiss();
		}
		if (multiWindowPopuView != null && multiWindowPopuView.isShowing()) {
			multiWindowPopuView.dismiss();
		}
	}

	public void hideCanvas() {
		canvas.setVisibility(View.GONE);
	}

	public void showCanvas() {
		canvas.setVisibility(View.VISIBLE);
		// bringToFront puts the canvas above its siblings.
		canvas.bringToFront();
	}

	/**
	 * Night mode: a 60% black layer over the whole window, as the other screens add it.
	 */
	void updateNightView() {
		WindowManager windowManager = getWindowManager();
		if (AppConfig.getInstance().night) {
			// The overlay is added only once; calling this again with night mode on keeps the
			// existing one.
			if (nightView == null) {
				// The overlay is neither focusable nor touchable, so keys and touches pass through
				// to the browser beneath it.
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				nightView = new TextView(this);
				nightView.setBackgroundColor(0x99000000);
				windowManager.addView(nightView, params);
			}
		} else if (nightView != null) {
			windowManager.removeView(nightView);
			nightView = null;
		}
	}

	// ---------------------------------------------------------------- menu

	@Override
	public void clickHistory() {
		startActivityForResult(new Intent(this, HistoryAndCollectionTabsFragmentActivity.class), REQUEST_HISTORY);
	}

	@Override
	public void clickMyVideo() {
		startActivity(new Intent(this, MyMediaActivity.class));
	}

	@Override
	public void clickBook() {
		startActivity(new Intent(this, NovelCollectionActivity.class));
	}

	@Override
	public void clickReadType() {
		// Toggles from the stored value rather than the field, and commits the new value before
		// applying it.
		boolean night = !settings.getBoolean("night", false);
		edit.putBoolean("night", night).commit();
		AppConfig.getInstance().night = night;
		updateNightView();
	}

	@Override
	public void clickDownload() {
		startActivity(new Intent(this, DownloadListActivity.class));
	}

	@Override
	public void clickNoTrace() {
		// Inverts the stored value, then writes it back and keeps it in the field.
		isWuhen = !settings.getBoolean("isWuhen", false);
		edit.putBoolean("isWuhen", isWuhen).commit();
	}

	@Override
	public void clickSet() {
		startActivity(new Intent(this, AdvancedSettingsActivity.class));
	}

	@Override
	public void clickExit() {
		finish();
	}

	/**
	 * A QR code's text (request 0) and an entry picked in history or bookmarks (result 2) open here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A scan counts only when it returned RESULT_OK with data.
		if (requestCode == REQUEST_QR && resultCode == Activity.RESULT_OK && data != null) {
			String text = data.getStringExtra(CaptureActivity.EXTRA_RESULT);
			if (text != null && text.trim().length() > 0) {
				// Like openUrl, this leaves the start page on a fresh WebView, but it loads
				// through searchTheWeb, so plain text is searched and a url is opened.
				if (currentTab == null) {
					newTab(null, true);
				}
				if (mViewPager.getVisibility() == View.VISIBLE) {
					newCustomWebView(currentId);
				}
				showPageViews();
				searchTheWeb(text, this);
				BackBtnisEnable();
			}
		} else if (resultCode == 2 && data != null && data.getStringExtra("url") != null) {
			// A result code of 2 from any request carries the picked url.
			openUrl(data.getStringExtra("url"));
		}
	}

	// ---------------------------------------------------------------- inner classes

	/**
	 * The player closed: back in the page that started it.
	 */
	class GobackBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// gobackImplement does nothing unless a page is shown.
			gobackImplement();
		}
	}

	class TitleHideAnimationListener implements Animation.AnimationListener {
		private final View bar;

		TitleHideAnimationListener(View view) {
			this.bar = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			// Cleared at the start of the animation, so showMenu can bring the bar back while the
			// hide is still running.
			menu_title = false;
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The bar is set to GONE only at the end, so it stays visible while it animates away.
			bar.setVisibility(View.GONE);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	class TitleShowAnimationListener implements Animation.AnimationListener {
		private final View bar;

		TitleShowAnimationListener(View view) {
			this.bar = view;
		}

		@Override
		public void onAnimationStart(Animation animation) {
			menu_title = true;
			// The bar is made visible at the start, so it can be seen while it slides in.
			bar.setVisibility(View.VISIBLE);
		}

		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * Saved searches or fuzzy address matches under the address bar.
	 */
	class InputSearchAdapter extends BaseAdapter {
		final BrowserActivity activity = BrowserActivity.this;

		@Override
		public int getCount() {
			// Reads the activity's list, which InitAddressList replaces wholesale.
			return inputSearchListInfolist.size();
		}

		@Override
		public Object getItem(int position) {
			return inputSearchListInfolist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.browser_suggestion_item, parent, false);
			}
			InputSearchListInfo info = inputSearchListInfolist.get(position);
			((TextView) view.findViewById(R.id.browser_suggestion_title)).setText(info.getTitle());
			((TextView) view.findViewById(R.id.browser_suggestion_url)).setText(info.getUrl());
			// A new listener is made on every bind with the current position, because recycled
			// views move between positions.
			view.setOnClickListener(new SearchSuggestionClickListener(this, position));
			return view;
		}
	}

	/**
	 * The engine icons of the engine panel.
	 */
	class EngineGridAdapter extends BaseAdapter {
		final BrowserActivity activity = BrowserActivity.this;

		@Override
		public int getCount() {
			// The count comes from the icons, and the names array is read at the same position, so
			// both need one entry per engine.
			return engineDrawable.length;
		}

		@Override
		public Object getItem(int position) {
			return engineDrawable[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(activity).inflate(R.layout.browser_engine_item, parent, false);
			}
			((ImageView) view.findViewById(R.id.browser_engine_item_icon)).setImageResource(engineDrawable[position]);
			((TextView) view.findViewById(R.id.browser_engine_item_name))
					.setText(getResources().getStringArray(R.array.browser_search_engine_names)[position]);
			view.setOnClickListener(new EngineItemClickListener(this, position));
			return view;
		}
	}

	/**
	 * The clear "x" and the go / cancel button of the address bar.
	 */
	class AddressClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The delete view clears the text; the other button either goes, like the keyboard's
			// Go key, or cancels input, depending on isgo.
			if (v == address_bar_delete) {
				getUrl.setText("");
			} else if (isgo) {
				// The KeyEvent is null, as it is for an editor action coming from the keyboard.
				urlEditorActionListener.onEditorAction(getUrl, EditorInfo.IME_ACTION_GO, null);
			} else {
				closeInput();
			}
		}
	}

	/**
	 * The search icon of the start page enters address input.
	 */
	class SearchIconClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Ignored when no tab exists.
			if (currentTab != null) {
				searchInput();
			}
		}
	}

	/**
	 * A quick key above the keyboard types its text into the address bar.
	 */
	class QuickKeyClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// getSelectionStart returns -1 when there is no selection, so both ends are clamped to
			// 0.
			int start = Math.max(getUrl.getSelectionStart(), 0);
			int end = Math.max(getUrl.getSelectionEnd(), 0);
			// min and max put the range in order, so a backward selection from 5 to 2 replaces
			// 2..5; the view's tag must be a String.
			getUrl.getText().replace(Math.min(start, end), Math.max(start, end), (String) v.getTag());
		}
	}
}
