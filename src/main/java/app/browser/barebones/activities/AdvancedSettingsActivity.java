/*
 * Builds the settings screen from activity_settings. It first reads each stored value from the
 * "settings" preferences into its checkbox, then attaches the listeners that write changes back.
 * It also wires the rows for the search engine, the text size, clearing data and updates. The
 * order in onCreate matters, because listeners attached earlier would fire while the stored values
 * are being shown. The clearing work runs in clearCookies and clearHistory, called from worker
 * tasks.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.DatabaseHandler;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebViewDatabase;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

/**
 * Settings screen. Every switch writes its key into the one "settings" file at once; the browser
 * reads the same file (BrowserActivity.settings).
 */
public class AdvancedSettingsActivity extends Activity {
	/**
	 * Set in onCreate and shared through static fields with the listener classes, which are given
	 * this activity when they are built.
	 */
	static SharedPreferences preferences;
	static SharedPreferences.Editor editor;
	static SharedPreferences.Editor prefsEditor;
	static Context context;
	/**
	 * Static so that the row toggles and the listener classes can reach the eight checkboxes.
	 */
	static CheckBox checkboxJava, checkboxBlockImages, checkboxCookies, checkboxCache, checkboxPasswords, checkboxNewWindows, checkboxTextReflow, checkboxWideViewport;
	DemoApplication application;
	/**
	 * Index of the chosen engine; 0 when "search" has never been stored.
	 */
	int selectedSearch;
	TextView searchEngineSummary;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// The static fields are assigned before any listener is created, so every listener can
		// read them.
		context = this;
		application = (DemoApplication) getApplication();
		preferences = getSharedPreferences("settings", 0);
		editor = preferences.edit();
		prefsEditor = preferences.edit();
		selectedSearch = preferences.getInt("search", 0);
		searchEngineSummary = (TextView) findViewById(R.id.settings_search_summary);

		// The eight checkbox fields sit in rows that flip them on a tap; the other four are tapped directly.
		checkboxJava = (CheckBox) findViewById(R.id.settings_cb_java);
		checkboxBlockImages = (CheckBox) findViewById(R.id.settings_cb_blockimages);
		checkboxCookies = (CheckBox) findViewById(R.id.settings_cb_cookies);
		checkboxCache = (CheckBox) findViewById(R.id.settings_cb_cache);
		checkboxPasswords = (CheckBox) findViewById(R.id.settings_cb_passwords);
		checkboxNewWindows = (CheckBox) findViewById(R.id.settings_cb_newwindows);
		checkboxTextReflow = (CheckBox) findViewById(R.id.settings_cb_textreflow);
		checkboxWideViewport = (CheckBox) findViewById(R.id.settings_cb_wideviewport);
		// The other four boxes stay local, because only their change listeners, created below, use
		// them.
		CheckBox overview = (CheckBox) findViewById(R.id.settings_cb_overviewmode);
		CheckBox gestures = (CheckBox) findViewById(R.id.settings_cb_gestures);
		CheckBox hideStatus = (CheckBox) findViewById(R.id.settings_cb_hidestatus);
		CheckBox restoreClosed = (CheckBox) findViewById(R.id.settings_cb_restoreclosed);

		// The stored values are shown before the listeners are set, so showing them writes nothing.
		checkboxJava.setChecked(preferences.getBoolean("java", true));
		// Each default here must match the default the browser uses when it reads the same key, or
		// a box would show a state the browser does not apply. For example, "java" defaults to
		// true both here and in BrowserTab.
		checkboxBlockImages.setChecked(preferences.getBoolean("blockimages", false));
		checkboxCookies.setChecked(preferences.getBoolean("cookies", true));
		checkboxCache.setChecked(preferences.getBoolean("cache", true));
		checkboxPasswords.setChecked(preferences.getBoolean("passwords", true));
		checkboxNewWindows.setChecked(preferences.getBoolean("newwindows", false));
		checkboxTextReflow.setChecked(preferences.getBoolean("textreflow", false));
		checkboxWideViewport.setChecked(preferences.getBoolean("wideviewport", true));
		overview.setChecked(preferences.getBoolean("overviewmode", true));
		gestures.setChecked(preferences.getBoolean("gestures", true));
		hideStatus.setChecked(preferences.getBoolean("hidestatus", false));
		restoreClosed.setChecked(preferences.getBoolean("restoreclosed", true));

		checkboxJava.setOnCheckedChangeListener(new JavaCheckListener(this));
		checkboxBlockImages.setOnCheckedChangeListener(new BlockImagesCheckListener(this));
		checkboxCookies.setOnCheckedChangeListener(new CookiesCheckListener(this));
		checkboxCache.setOnCheckedChangeListener(new CacheCheckListener(this));
		checkboxPasswords.setOnCheckedChangeListener(new PasswordsCheckListener());
		checkboxNewWindows.setOnCheckedChangeListener(new NewWindowsCheckListener(this));
		checkboxTextReflow.setOnCheckedChangeListener(new TextReflowCheckListener(this));
		checkboxWideViewport.setOnCheckedChangeListener(new WideViewportCheckListener(this));
		overview.setOnCheckedChangeListener(new OverviewModeListener(this));
		gestures.setOnCheckedChangeListener(new GesturesListener(this));
		hideStatus.setOnCheckedChangeListener(new HideStatusListener(this));
		restoreClosed.setOnCheckedChangeListener(new RestoreClosedListener(this));

		// A tap on a row goes to that row's toggle listener rather than to its checkbox.
		findViewById(R.id.settings_row_java).setOnClickListener(new ToggleJavaListener(this));
		findViewById(R.id.settings_row_blockimages).setOnClickListener(new ToggleBlockImagesListener(this));
		findViewById(R.id.settings_row_cookies).setOnClickListener(new ToggleCookiesListener(this));
		findViewById(R.id.settings_row_cache).setOnClickListener(new ToggleCacheListener(this));
		findViewById(R.id.settings_row_passwords).setOnClickListener(new TogglePasswordsListener(this));
		findViewById(R.id.settings_row_newwindows).setOnClickListener(new ToggleNewWindowsListener(this));
		findViewById(R.id.settings_row_textreflow).setOnClickListener(new ToggleTextReflowListener(this));
		findViewById(R.id.settings_row_wideviewport).setOnClickListener(new ToggleWideViewportListener(this));

		findViewById(R.id.settings_header).setOnClickListener(new NoOpClickListener(this));
		findViewById(R.id.settings_close).setOnClickListener(new CloseClickListener(this));
		findViewById(R.id.settings_row_search).setOnClickListener(new SearchEngineClickListener(this));
		findViewById(R.id.settings_row_textsize).setOnClickListener(new TextSizeClickListener(this));
		findViewById(R.id.settings_row_clear_cookies).setOnClickListener(new ClearCookiesClickListener(this));
		findViewById(R.id.settings_row_clear_history).setOnClickListener(new ClearBrowsingHistoryClickListener(this));
		findViewById(R.id.settings_row_update).setOnClickListener(new UpdateCheckListener(this));
	}

	/**
	 * Runs on a worker thread (ClearCookiesTask).
	 */
	void clearCookies() {
		// Clears the process-wide cookie store, so every tab loses its cookies at once.
		CookieManager.getInstance().removeAllCookie();
	}

	/**
	 * Runs on a worker thread (ClearHistoryTask): the visited pages and the WebView's stored form
	 * entries.
	 */
	void clearHistory() {
		// Saved pages are removed from the app's history table first; the form entries are kept
		// separately, in the WebView's own database, which is what setSaveFormData fills.
		new DatabaseHandler(this).deleteAllHistory();
		WebViewDatabase.getInstance(this).clearFormData();
	}
}
