/*
 * Drives the browser's tab-list popup, bottom menu popup and QR button through view clicks and
 * synthetic touch events, then reads state from the activity's fields. Those fields are the
 * tabCount text, the main array, currentTab, isHomePage, and the visibility of mViewPager (start
 * page), background (page) and canvas (dim layer). Helpers idle the main looper after each action
 * so posted work lands before the asserts. Night and no-trace modes are checked through AppConfig,
 * a second activity and the history database. The QR test draws a real code into a PNG that the
 * second scan picks up.
 */
package app.browser.barebones.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.fragments.HistoryAndCollectionTabsFragmentActivity;
import acr.browser.barebones.tab.BrowserTab;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelnovo.smartbrowser.player.MyMediaActivity;
import com.pelnovo.smartbrowser.state.AppConfig;
import com.zxing.android.CaptureActivity;

import haomiao.browser.skydog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stub.content.ContentServer;

/**
 * The tab list, the bottom menu and what it opens, night and no-trace
 * modes, QR scan, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsAndMenuTest {
	private static final String PAGE = "http://v.portal.example/a.html";
	private static final String PAGE2 = "http://v.portal.example/b.html";
	/**
	 * Title a row shows for a tab that is on the start page.
	 */
	private static final String HOME_LABEL = "天狗浏览器";

	private static BrowserActivity start() {
		ContentServer.start();
		BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return a;
	}

	/** Types an address, presses Go and lets the page finish. */
	private static void visit(BrowserActivity a, String url) {
		// Pressing Go loads the address in the current tab, but the shadow WebView fires no client
		// callbacks, so onPageFinished is called by hand to record the title and history.
		a.getUrl.setText(url);
		a.getUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
		BrowserTab tab = a.currentTab;
		shadowOf(tab).getWebViewClient().onPageFinished(tab, url);
		ShadowLooper.idleMainLooper();
	}

	private static void click(View v) {
		v.performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void openTabs(BrowserActivity a) {
		click(a.findViewById(R.id.browser_tabs));
	}

	private static View row(BrowserActivity a, int i) {
		// Builds a fresh view for position i from the adapter with no recycled view; clicks reach
		// the listeners the adapter sets, but it is not the row on screen (swipe uses that one).
		ListView list = (ListView) a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_listView);
		return list.getAdapter().getView(i, null, list);
	}

	private static String rowTitle(BrowserActivity a, int i) {
		// Row titles read as position, a dot, then the tab's title, e.g. "1." plus the page
		// address.
		return ((TextView) row(a, i).findViewById(R.id.multiwindowlist_item_titleView)).getText().toString();
	}

	private static String count(BrowserActivity a) {
		return a.tabCount.getText().toString();
	}

	private static View menuItem(BrowserActivity a, int id) {
		// The menu is opened only when it isn't already showing, so several items can be reached
		// from one opening; popuView is null until the first opening.
		if (a.popuView == null || !a.popuView.isShowing()) {
			click(a.findViewById(R.id.browser_menu));
		}
		return a.popuView.getContentView().findViewById(id);
	}

	private static int windows(Activity a) {
		// Counts root views added to the activity's window manager; the night dimming layer adds
		// one.
		return ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews().size();
	}

	private static String loaded(BrowserTab tab) {
		return shadowOf(tab).getLastLoadedUrl();
	}

	@Test
	public void tabListShowsTitlesAndSwitches() {
		BrowserActivity a = start();
		assertEquals("1", count(a));
		visit(a, PAGE);
		openTabs(a);
		assertTrue(a.multiWindowPopuView.isShowing());
		assertEquals(View.VISIBLE, a.canvas.getVisibility());
		assertEquals("1." + PAGE, rowTitle(a, 0));
		// The new-window button closes the popup and opens a tab on the start page, so the start
		// page shows and the page view hides.
		click(a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_newWindowButton));
		assertEquals("2", count(a));
		assertFalse(a.multiWindowPopuView.isShowing());
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
		assertEquals(View.GONE, a.background.getVisibility());

		openTabs(a);
		assertEquals("2." + HOME_LABEL, rowTitle(a, 1));
		// Tapping a row switches to that tab: its page shows and the dim layer goes.
		click(row(a, 0).findViewById(R.id.ll_item));
		assertSame(a.main[0], a.currentTab);
		assertEquals(View.VISIBLE, a.background.getVisibility());
		assertEquals(View.VISIBLE, a.currentTab.getVisibility());
		assertEquals(View.GONE, a.canvas.getVisibility());

		openTabs(a);
		click(row(a, 1).findViewById(R.id.ll_item));
		assertSame(a.main[1], a.currentTab);
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
		assertEquals(View.GONE, a.background.getVisibility());
	}

	@Test
	public void tabsCloseByMarkOrSwipeNewWindowAtMostFifteenCloseAll() {
		BrowserActivity a = start();
		// Sixteen presses yet the count stops at 15: the sixteenth new window is refused.
		for (int i = 0; i < 16; i++) {
			openTabs(a);
			click(a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_newWindowButton));
		}
		assertEquals("15", count(a));

		openTabs(a);
		// One tab closes through the row's close mark, then another through a swipe.
		click(row(a, 3).findViewById(R.id.multiwindowlist_item_closeButtonView));
		assertEquals("14", count(a));
		swipe(a, 0);
		assertEquals("13", count(a));
		assertTrue(a.multiWindowPopuView.isShowing()); // no tap on the row when the finger lifts

		// Close all leaves one start-page tab in slot 0 and empties the other slots.
		click(a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindow_layout_close_all_btn));
		assertEquals("1", count(a));
		assertFalse(a.multiWindowPopuView.isShowing());
		assertTrue(a.isHomePage[0]);
		assertNull(a.main[1]);
		assertSame(a.main[0], a.currentTab);
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
	}

	/** Drags the list row at position i across the list, as a finger does on the popup's window. */
	private static void swipe(BrowserActivity a, int i) {
		ListView list = (ListView) a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_listView);
		// getChildAt counts from the first visible row, so position i is shifted; the row must be
		// laid out on screen.
		View child = list.getChildAt(i - list.getFirstVisiblePosition());
		View window = list.getRootView();
		int[] screen = new int[2];
		int[] inWindow = new int[2];
		list.getLocationOnScreen(screen);
		list.getLocationInWindow(inWindow);
		// Vertical middle of the row in screen coordinates.
		float y = screen[1] + child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Seven events 20 ms apart: down, five moves, up. Each step moves right by a seventh of
		// the list width, e.g. a 700-wide list goes from left+10 to left+610.
		for (int s = 0; s <= 6; s++) {
			int action = s == 0 ? MotionEvent.ACTION_DOWN : s == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + s * 20, action, screen[0] + 10 + s * list.getWidth() / 7f, y, 0);
			// Events are built in screen coordinates, then shifted into window coordinates because
			// they are dispatched at the window's root view.
			e.offsetLocation(inWindow[0] - screen[0], inWindow[1] - screen[1]);
			window.dispatchTouchEvent(e);
		}
		// Advances the clock two seconds so delayed work after the swipe, such as removing the
		// row, runs.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	@Test
	public void closingTheCurrentTabSelectsItsNeighbour() {
		BrowserActivity a = start();
		visit(a, PAGE);
		openTabs(a);
		click(a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_newWindowButton));
		openTabs(a);
		click(a.multiWindowPopuView.getContentView().findViewById(R.id.multiwindowlist_newWindowButton));
		visit(a, PAGE2);
		BrowserTab first = a.main[0];
		BrowserTab last = a.main[2];

		// the middle (start page) tab current: the next one takes its place
		openTabs(a);
		// Makes the middle tab current before closing it.
		click(row(a, 1).findViewById(R.id.ll_item));
		openTabs(a);
		click(row(a, 1).findViewById(R.id.multiwindowlist_item_closeButtonView));
		assertSame(last, a.currentTab);
		assertEquals(View.VISIBLE, a.background.getVisibility());
		// The last tab has moved up to position 2.
		assertEquals("2." + PAGE2, rowTitle(a, 1));

		// the last tab current: the one before it
		click(row(a, 1).findViewById(R.id.multiwindowlist_item_closeButtonView));
		assertSame(first, a.currentTab);
		assertEquals(View.VISIBLE, first.getVisibility());
		// Only the first tab is left.
		assertEquals("1", count(a));
	}

	@Test
	public void menuOpensOverDimmedPageAndClosesOnOutsideTouch() {
		BrowserActivity a = start();
		visit(a, PAGE);
		click(a.findViewById(R.id.browser_menu));
		PopupWindow menu = a.popuView;
		assertTrue(menu.isShowing());
		assertEquals(View.VISIBLE, a.canvas.getVisibility());

		// the window manager hands a touch outside the window to it only when it asked for them
		View window = menu.getContentView().getRootView();
		int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0);
		long t = SystemClock.uptimeMillis();
		// The outside touch is handed straight to the popup's root, as the window manager would
		// deliver it.
		window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 10, 10, 0));
		ShadowLooper.idleMainLooper();
		assertFalse(menu.isShowing());
		assertEquals(View.GONE, a.canvas.getVisibility());
	}

	@Test
	public void menuItemsOpenTheirScreensAndQuitEnds() {
		BrowserActivity a = start();
		ShadowActivity shadow = shadowOf(a);
		shadow.getNextStartedActivity(); // the first-run guide
		int[] items = { R.id.menu_item_history, R.id.menu_item_video, R.id.menu_item_book, R.id.menu_item_download,
				R.id.menu_item_setting };
		Class<?>[] screens = { HistoryAndCollectionTabsFragmentActivity.class, MyMediaActivity.class,
				NovelCollectionActivity.class, DownloadListActivity.class, AdvancedSettingsActivity.class };
		// Each item must close the menu and start its own screen; the started screen is then built
		// so its setup runs.
		for (int i = 0; i < items.length; i++) {
			click(menuItem(a, items[i]));
			assertFalse(a.popuView.isShowing());
			Intent started = shadow.getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			Robolectric.buildActivity(screens[i].asSubclass(Activity.class), started).setup();
		}
		// Quit finishes the browser activity.
		click(menuItem(a, R.id.menu_item_quit));
		assertTrue(a.isFinishing());
	}

	@Test
	public void nightAndNoTraceToggleLabelsFollowAndAreKept() {
		BrowserActivity a = start();
		// Baseline before night mode adds its layer.
		int windows = windows(a);
		click(menuItem(a, R.id.menu_item_type));
		click(menuItem(a, R.id.menu_item_notrace));
		assertEquals(windows + 1, windows(a)); // the dimming layer over the screen
		assertEquals("关闭夜间模式", ((TextView) menuItem(a, R.id.menu_item_type)).getText().toString());
		assertEquals("关闭无痕浏览", ((TextView) menuItem(a, R.id.menu_item_notrace)).getText().toString());

		// no-trace on: a visited page stays out of history
		DatabaseHandler db = new DatabaseHandler(a);
		// History size before a visit made with no-trace on.
		int before = db.getAllHistoryItems().size();
		visit(a, PAGE);
		assertEquals(before, db.getAllHistoryItems().size());

		// kept across starts (a new process starts with the flags cleared)
		a.finish();
		// Clearing the in-memory night flag acts like a new process, so the next activity must
		// restore it from what was stored; isWuhen holds no-trace.
		AppConfig.getInstance().night = false;
		BrowserActivity b = start();
		assertTrue(AppConfig.getInstance().night);
		assertTrue(b.isWuhen);
		assertEquals("关闭夜间模式", ((TextView) menuItem(b, R.id.menu_item_type)).getText().toString());
		// Turning both off restores the labels, and visits are recorded again.
		click(menuItem(b, R.id.menu_item_type));
		click(menuItem(b, R.id.menu_item_notrace));
		assertEquals("开启夜间模式", ((TextView) menuItem(b, R.id.menu_item_type)).getText().toString());
		assertEquals("开启无痕浏览", ((TextView) menuItem(b, R.id.menu_item_notrace)).getText().toString());
		visit(b, PAGE2);
		assertEquals(before + 1, db.getAllHistoryItems().size());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void qrButtonOpensTheAddressInThePicture() throws Exception {
		BrowserActivity a = start();
		BrowserTab tab = a.currentTab;
		// A scan with no picture yet loads nothing and leaves the start page and the same tab.
		scan(a);
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
		assertSame(tab, a.currentTab);
		assertNull(loaded(tab));

		// The matrix is drawn pixel by pixel in black and white; NATIVE graphics mode makes
		// setPixel and PNG encoding real.
		BitMatrix m = new QRCodeWriter().encode(PAGE, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 200; x++) {
			for (int y = 0; y < 200; y++) {
				picture.setPixel(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
			}
		}
		// Written into the app's external files directory under this name before the second scan.
		FileOutputStream out = new FileOutputStream(new File(a.getExternalFilesDir(null), "qrcode.png"));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		scan(a);
		assertEquals(View.VISIBLE, a.background.getVisibility());
		assertEquals(PAGE, loaded(a.currentTab));
	}

	/** The QR button, the capture screen it starts, and its answer back to the browser. */
	private static void scan(BrowserActivity a) {
		click(a.erweima);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, started.intent).setup().get();
		// Hands the capture screen's result code and intent back to the browser as its activity
		// result.
		shadowOf(a).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		ShadowLooper.idleMainLooper();
	}
}
