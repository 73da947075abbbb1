/*
 * Drives the settings screen, both opened from the browser menu and built on its own, and reads
 * the results back from the "settings" shared preferences and from what the browser applies. The
 * applied state is checked in the tab's WebSettings, the cookie manager, the history database and
 * the window flags. TOGGLES turns the switch tests into a table. startBrowser keeps the
 * ActivityController in a field because openSettings pauses it and tests resume it to make the
 * browser take up changed values. Dialog rows go through tapForDialog, and clears that finish
 * later are polled with waitFor.
 */
package app.browser.barebones.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.tab.BrowserTab;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.ListView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import haomiao.browser.skydog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

/**
 * Settings: the screen opened from the browser's menu, its switches and
 * dialogs, and what the browser makes of them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	// box, row that flips it (0: none, the box is tapped), key, default
	private static final Object[][] TOGGLES = {
			{ R.id.settings_cb_java, R.id.settings_row_java, "java", true },
			{ R.id.settings_cb_blockimages, R.id.settings_row_blockimages, "blockimages", false },
			{ R.id.settings_cb_cookies, R.id.settings_row_cookies, "cookies", true },
			{ R.id.settings_cb_cache, R.id.settings_row_cache, "cache", true },
			{ R.id.settings_cb_passwords, R.id.settings_row_passwords, "passwords", true },
			{ R.id.settings_cb_newwindows, R.id.settings_row_newwindows, "newwindows", false },
			{ R.id.settings_cb_textreflow, R.id.settings_row_textreflow, "textreflow", false },
			{ R.id.settings_cb_wideviewport, R.id.settings_row_wideviewport, "wideviewport", true },
			{ R.id.settings_cb_overviewmode, 0, "overviewmode", true },
			{ R.id.settings_cb_gestures, 0, "gestures", true },
			{ R.id.settings_cb_hidestatus, 0, "hidestatus", false },
			{ R.id.settings_cb_restoreclosed, 0, "restoreclosed", true } };

	/**
	 * Set only by startBrowser; openSettings reads it, so every test that opens settings from the
	 * menu must call startBrowser first.
	 */
	private ActivityController<BrowserActivity> browser;

	private static SharedPreferences settings() {
		// The file the settings screen writes and the browser reads; tests seed it before start or
		// read it after taps.
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private static void idle() {
		ShadowLooper.idleMainLooper();
	}

	private BrowserActivity startBrowser() {
		ContentServer.start();
		browser = Robolectric.buildActivity(BrowserActivity.class).setup();
		idle();
		return browser.get();
	}

	/** Menu, then its settings item: the screen the browser starts. */
	private AdvancedSettingsActivity openSettings() {
		// The menu popup exists only after the menu button is clicked, so the two clicks must come
		// in this order.
		BrowserActivity activity = browser.get();
		activity.findViewById(R.id.browser_menu).performClick();
		activity.popuView.getContentView().findViewById(R.id.menu_item_setting).performClick();
		Intent intent;
		// Skips other activities started earlier, such as one started at launch, until the
		// settings intent turns up; the assert fails if the queue runs dry first.
		do {
			intent = shadowOf(activity).getNextStartedActivity();
			assertNotNull("settings not started", intent);
		} while (!AdvancedSettingsActivity.class.getName().equals(intent.getComponent().getClassName()));
		// Pausing the browser as a covering screen would lets a later resume run the browser's
		// return path.
		browser.pause();
		return Robolectric.buildActivity(AdvancedSettingsActivity.class, intent).setup().get();
	}

	/**
	 * Polls the condition up to 200 times, 50 ms apart, idling the looper between checks, then
	 * asserts it with the given message.
	 */
	private static void waitFor(String what, java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(what, done.call());
	}

	private static AlertDialog tapForDialog(AdvancedSettingsActivity screen, int row) {
		screen.findViewById(row).performClick();
		idle();
		// The cast assumes the row opened an AlertDialog; the showing check makes sure it is the
		// dialog just opened and not an older dismissed one.
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	@Test
	public void opensFromMenuShowsStoredStateAndKeepsFlipsAcrossStarts() {
		// Stored before the browser starts, so the screen must show these rather than the table
		// defaults (java defaults on, blockimages off).
		settings().edit().putBoolean("java", false).putBoolean("blockimages", true).commit();
		startBrowser();
		AdvancedSettingsActivity screen = openSettings();
		CheckBox java = (CheckBox) screen.findViewById(R.id.settings_cb_java);
		CheckBox images = (CheckBox) screen.findViewById(R.id.settings_cb_blockimages);
		CheckBox overview = (CheckBox) screen.findViewById(R.id.settings_cb_overviewmode);
		assertFalse(java.isChecked());
		assertTrue(images.isChecked());
		assertTrue(overview.isChecked());

		// Java is flipped through its row and overview mode through its own box, since that switch
		// has no row.
		screen.findViewById(R.id.settings_row_java).performClick();
		overview.performClick();
		assertTrue(java.isChecked());
		assertFalse(overview.isChecked());

		screen.findViewById(R.id.settings_close).performClick();
		assertTrue(screen.isFinishing());
		// A second opening must read back the flipped values from storage, including the untouched
		// blockimages.
		screen = openSettings();
		assertTrue(((CheckBox) screen.findViewById(R.id.settings_cb_java)).isChecked());
		assertTrue(((CheckBox) screen.findViewById(R.id.settings_cb_blockimages)).isChecked());
		assertFalse(((CheckBox) screen.findViewById(R.id.settings_cb_overviewmode)).isChecked());
	}

	@Test
	public void eachSwitchShowsItsDefaultAndStoresItsKey() {
		// Built with no intent and no browser, so the preferences hold only what the switches
		// write here.
		AdvancedSettingsActivity screen = Robolectric.buildActivity(AdvancedSettingsActivity.class).setup().get();
		for (Object[] toggle : TOGGLES) {
			String key = (String) toggle[2];
			boolean byDefault = (Boolean) toggle[3];
			CheckBox box = (CheckBox) screen.findViewById((Integer) toggle[0]);
			assertEquals(key, byDefault, box.isChecked());
			// A row id of 0 sends the click to the box itself.
			screen.findViewById((Integer) toggle[1] != 0 ? (Integer) toggle[1] : (Integer) toggle[0]).performClick();
			assertEquals(key, !byDefault, box.isChecked());
			assertTrue(key, settings().contains(key));
			// The default is passed as the fallback, so the contains check above is what proves
			// the value was written.
			assertEquals(key, !byDefault, settings().getBoolean(key, byDefault));
		}
		// Twelve switches, twelve keys: each tap stores exactly its own key and nothing else.
		assertEquals(TOGGLES.length, settings().getAll().size());
	}

	@Test
	public void switchesOffApplyToTheTabsWhenCloseReturnsToTheBrowser() {
		BrowserActivity activity = startBrowser();
		BrowserTab tab = activity.currentTab;
		// The same WebSettings object is read after resume, so the browser must change the
		// settings of the existing tab, not only of new ones.
		WebSettings web = tab.getSettings();
		assertTrue(web.getJavaScriptEnabled());
		assertFalse(web.getBlockNetworkImage());
		AdvancedSettingsActivity screen = openSettings();
		// Every switch moves away from its default: for example java goes off, blockimages on,
		// textreflow on, hidestatus on.
		for (Object[] toggle : TOGGLES) {
			screen.findViewById((Integer) toggle[1] != 0 ? (Integer) toggle[1] : (Integer) toggle[0]).performClick();
		}
		screen.findViewById(R.id.settings_close).performClick();
		assertTrue(screen.isFinishing());
		// Resume is where the browser is expected to apply what the screen stored.
		browser.resume();
		idle();

		assertFalse(web.getJavaScriptEnabled());
		assertTrue(web.getBlockNetworkImage());
		assertFalse(web.getLoadsImagesAutomatically());
		// Cache off maps to LOAD_NO_CACHE, textreflow on to NARROW_COLUMNS, newwindows on to
		// multiple windows, hidestatus on to FLAG_FULLSCREEN on the browser window.
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getCacheMode());
		assertFalse(CookieManager.getInstance().acceptCookie());
		assertFalse(web.getSavePassword());
		assertTrue(web.supportMultipleWindows());
		assertEquals(WebSettings.LayoutAlgorithm.NARROW_COLUMNS, web.getLayoutAlgorithm());
		assertFalse(web.getUseWideViewPort());
		assertFalse(web.getLoadWithOverviewMode());
		int flags = activity.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}

	@Test
	public void textSizeChoiceOneToFiveAppliesToOpenTabsAtOnce() {
		BrowserTab tab = startBrowser().currentTab;
		AdvancedSettingsActivity screen = openSettings();
		// Indexed by list choice: choice 0 is stored as size 1 with zoom 200, choice 4 as size 5
		// with zoom 50.
		int[] zoom = { 200, 150, 100, 75, 50 };
		assertEquals(100, tab.getSettings().getTextZoom());
		// Counting down from 4 means the first dialog opens with nothing stored yet.
		for (int choice = 4; choice >= 0; choice--) {
			AlertDialog dialog = tapForDialog(screen, R.id.settings_row_textsize);
			ListView list = dialog.getListView();
			assertEquals(5, list.getCount());
			// First pass: nothing stored, position 2 (zoom 100) is checked. After that the checked
			// row is the size stored last time, e.g. after picking 3 (stored 4) the next dialog,
			// for choice 2, shows position 3.
			assertEquals(choice == 4 ? 2 : choice + 1, list.getCheckedItemPosition());
			shadowOf(dialog).clickOnItem(choice);
			idle();
			assertEquals(choice + 1, settings().getInt("textsize", 0));
			assertEquals(zoom[choice], tab.getSettings().getTextZoom());
			// The neutral button closes the dialog before the next pass opens a new one.
			dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		}
	}

	@Test
	public void searchEngineChoiceChangesIconAndNextSearch() {
		BrowserActivity activity = startBrowser();
		AdvancedSettingsActivity screen = openSettings();
		AlertDialog dialog = tapForDialog(screen, R.id.settings_row_search);
		assertEquals(0, dialog.getListView().getCheckedItemPosition());
		// The choice is stored only once the positive button is pressed; the icon then switches to
		// the engine 2 drawable.
		shadowOf(dialog).clickOnItem(2);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(2, settings().getInt("search", 0));
		assertEquals(R.drawable.browser_engine_2, shadowOf(activity.searchImage.getDrawable()).getCreatedFromResId());
		// Reopening shows the stored choice checked.
		dialog = tapForDialog(screen, R.id.settings_row_search);
		assertEquals(2, dialog.getListView().getCheckedItemPosition());
		dialog.dismiss();

		screen.findViewById(R.id.settings_close).performClick();
		browser.resume();
		activity.getUrl.setText("two words");
		// Action 3 is EditorInfo.IME_ACTION_SEARCH; typed words are sent to the chosen engine, and
		// the URL starts with the first word of the query.
		activity.getUrl.onEditorAction(3);
		idle();
		String loaded = shadowOf(activity.currentTab).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith("https://www.bing.com/search?q=two"));
	}

	@Test
	public void clearCookiesAsksThenEmptiesTheCookieStore() throws Exception {
		startBrowser();
		final CookieManager cookies = CookieManager.getInstance();
		cookies.setCookie("http://a.example/", "k=v");
		AdvancedSettingsActivity screen = openSettings();
		AlertDialog dialog = tapForDialog(screen, R.id.settings_row_clear_cookies);
		// The negative button must leave the cookie in place.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(cookies.hasCookies());
		dialog = tapForDialog(screen, R.id.settings_row_clear_cookies);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The clear may end after the click returns, so it is polled rather than checked once.
		waitFor("cookies left", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return !cookies.hasCookies();
			}
		});
	}

	@Test
	public void clearHistoryAsksThenEmptiesTheHistory() throws Exception {
		BrowserActivity activity = startBrowser();
		// Calling the client's onPageFinished directly records one history item; the count of 1
		// relies on history being empty at start.
		shadowOf(activity.currentTab).getWebViewClient().onPageFinished(activity.currentTab, "http://a.example/page");
		final DatabaseHandler history = new DatabaseHandler(activity);
		assertEquals(1, history.getHistoryItemsCount());
		AdvancedSettingsActivity screen = openSettings();
		AlertDialog dialog = tapForDialog(screen, R.id.settings_row_clear_history);
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// The negative button keeps the entry.
		assertEquals(1, history.getHistoryItemsCount());
		dialog = tapForDialog(screen, R.id.settings_row_clear_history);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("history left", new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return history.getHistoryItemsCount() == 0;
			}
		});
	}

	@Test
	public void updateIsCheckedAtStartAndFromSettingsSaysUpToDate() {
		// -1 is a value the listener never sets itself, so any change proves a callback came; the
		// listener is set through a static method and is cleared at the end.
		final int[] status = { -1 };
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
				status[0] = updateStatus;
			}
		});
		startBrowser();
		// The check run at browser start must have called back with status 1 before settings open.
		assertEquals(1, status[0]);
		AdvancedSettingsActivity screen = openSettings();
		screen.findViewById(R.id.settings_row_update).performClick();
		idle();
		// The update row shows this toast when the check finds no newer version.
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
		UmengUpdateAgent.setUpdateListener(null);
	}
}
