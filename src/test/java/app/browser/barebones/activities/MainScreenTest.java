/*
 * Drives the browser's main screen under Robolectric the way a user would, and checks what it
 * loads, shows and stores. Each test builds a fresh launcher activity through start() and acts on
 * it through the helpers go, touchBar, loaded and finish. A load is read from the current tab's
 * shadow as the last URL passed to loadUrl. Page completion is simulated by calling the tab's
 * WebViewClient directly, so anything that happens after a page is done needs finish first.
 */
package app.browser.barebones.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.InputSearchListInfo;
import acr.browser.barebones.tab.BrowserTab;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.widget.GridView;
import android.widget.ListView;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import haomiao.browser.skydog.R;

/**
 * The main screen as the launcher opens it: start-up, address bar, suggestions and saved searches,
 * engine panel, back/forward/stop-reload, back twice to quit, collect and history, title bar.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/** Starts the launcher activity and takes the first-run guide's intent off the queue. */
	private static BrowserActivity start() {
		BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// Popping the queued intent leaves the queue empty for later checks; on a start where no
		// guide is queued it just returns null.
		shadowOf(a).getNextStartedActivity();
		return a;
	}

	/** Touches the address bar, types the text and presses Go on the keyboard. */
	private static void go(BrowserActivity a, String text) {
		// The bar is touched before the text is set, so the typing happens in the state a user's
		// tap leaves it in.
		touchBar(a);
		a.getUrl.setText(text);
		a.getUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
	}

	private static void touchBar(BrowserActivity a) {
		// Only a down event is sent, with zero times and coordinates, so the bar sees a touch but
		// no click.
		a.getUrl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	private static String loaded(BrowserActivity a) {
		// Returns null until something has been loaded in the current tab.
		return shadowOf(a.currentTab).getLastLoadedUrl();
	}

	private static void finish(BrowserActivity a, String url) {
		// The shadow WebView never finishes a page on its own, so the test calls the tab's client
		// directly with the given URL.
		shadowOf(a.currentTab).getWebViewClient().onPageFinished(a.currentTab, url);
	}

	private static int icon(BrowserActivity a) {
		// Gives the resource id the search icon was created from, so it can be compared with the
		// R.drawable engine icons.
		return shadowOf(a.searchImage.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsGuideOnceAndRunsStartupWork() {
		Context context = RuntimeEnvironment.getApplication();
		// With no active network, start-up is expected to show a toast.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Engine 2 and cookies off are stored before the activity is built, so its start-up reads
		// them.
		context.getSharedPreferences("settings", 0).edit().putInt("search", 2).putBoolean("cookies", false).commit();
		final boolean[] asked = new boolean[1];
		// The listener only records that an update check came back; the finally block clears it,
		// because the listener is static and would otherwise reach other tests.
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			@Override
			public void onUpdateReturned(int status, UpdateResponse response) {
				asked[0] = true;
			}
		});
		try {
			BrowserActivity a = Robolectric.buildActivity(BrowserActivity.class).setup().get();
			ShadowLooper.idleMainLooper();
			Intent guide = shadowOf(a).getNextStartedActivity();
			assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
			GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
			g.findViewById(R.id.browser_guide_start).performClick();
			assertTrue(g.isFinishing());
			assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
			assertEquals(View.GONE, a.background.getVisibility());
			assertNotNull("offline toast", ShadowToast.getLatestToast());
			assertFalse(CookieManager.getInstance().acceptCookie());
			assertEquals(R.drawable.browser_engine_2, icon(a));
			assertTrue("update check", asked[0]);

			Robolectric.buildActivity(BrowserActivity.class).setup();
			assertNull(shadowOf(a).getNextStartedActivity());
		} finally {
			UmengUpdateAgent.setUpdateListener(null);
		}
	}

	@Test
	public void addressBarGoEnterClearAndEmpty() {
		BrowserActivity a = start();
		touchBar(a);
		// An empty bar is confirmed by both the button and Go, and neither leads to a load.
		a.getUrl.setText("");
		a.address_confirm.performClick();
		touchBar(a);
		a.getUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
		assertNull(loaded(a));
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
		assertEquals(View.GONE, a.adderss_guide.getVisibility());

		go(a, "example.com/a");
		assertEquals("http://example.com/a", loaded(a));
		assertEquals(View.GONE, a.adderss_guide.getVisibility());
		assertEquals(View.VISIBLE, a.background.getVisibility());
		finish(a, "http://example.com/a");
		assertEquals(View.VISIBLE, a.refresh.getVisibility());
		assertEquals(View.GONE, a.ivSearch.getVisibility());

		touchBar(a);
		a.getUrl.setText("hello world");
		// Enter goes through the key path, down then up; text containing a space becomes a search,
		// with the space encoded as "+".
		a.getUrl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		a.getUrl.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("https://www.baidu.com/s?wd=hello+world", loaded(a));
		assertEquals(View.GONE, a.adderss_guide.getVisibility());

		// a keyboard action that comes with no key event
		touchBar(a);
		a.getUrl.setText("abc");
		// No assertion follows; this step only has to run without throwing.
		a.getUrl.onEditorAction(EditorInfo.IME_NULL);

		touchBar(a);
		a.getUrl.setText("abc");
		// The delete button shows once the bar holds text, and clicking it empties the bar.
		assertEquals(View.VISIBLE, a.address_bar_delete.getVisibility());
		a.address_bar_delete.performClick();
		assertEquals("", a.getUrl.getText().toString());
	}

	@Test
	public void suggestionsPickAndSavedSearchesCleared() {
		BrowserActivity a = start();
		go(a, "hello world");
		// Back from the search page returns to the start page, where touching the bar lists saved
		// searches, newest in row 0.
		a.backButton.performClick();
		touchBar(a);
		ListView list = a.inputSearchLv;
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals("hello world", ((InputSearchListInfo) list.getAdapter().getItem(0)).getTitle());

		// Typed text narrows the suggestions to entries whose URL contains it, as the loop checks
		// for every row.
		a.getUrl.setText("baidu");
		assertTrue(list.getAdapter().getCount() > 0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(a.inputSearchListInfolist.get(i).getUrl().contains("baidu"));
		}
		String url = a.inputSearchListInfolist.get(0).getUrl();
		// A fresh row view is built for position 0 and clicked, which requires the row to carry
		// its own click listener.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(url, loaded(a));

		a.backButton.performClick();
		touchBar(a);
		assertEquals(2, a.inputSearchListInfolist.size());
		a.history_search_del.performClick();
		// The latest dialog is the confirm dialog; idling afterwards lets the posted clear run
		// before the list is checked.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(0, list.getAdapter().getCount());

		go(a, "hello world");
		String search = loaded(a);
		a.currentTab.loadUrl("http://example.com/other");
		finish(a, "http://example.com/other");
		touchBar(a);
		// After another page has loaded, picking the saved search loads exactly the URL the search
		// produced the first time.
		list.getAdapter().getView(0, null, list).performClick();
		assertEquals(search, loaded(a));
	}

	@Test
	public void enginePanelChoiceKeptAcrossStartsAndUsed() {
		BrowserActivity a = start();
		touchBar(a);
		a.searchImage.performClick();
		assertEquals(View.VISIBLE, a.searchEngineLayout.getVisibility());
		GridView grid = (GridView) a.findViewById(R.id.browser_engine_grid);
		// Position 3 of the engine grid selects engine 3, closes the panel and swaps the icon.
		grid.getAdapter().getView(3, null, grid).performClick();
		assertEquals(View.GONE, a.searchEngineLayout.getVisibility());
		assertEquals(R.drawable.browser_engine_3, icon(a));

		// A second activity shows the same icon, so the choice is stored rather than kept in
		// memory, and its searches use that engine's q= form.
		BrowserActivity b = start();
		assertEquals(R.drawable.browser_engine_3, icon(b));
		go(b, "a b");
		assertEquals("https://www.google.com/search?q=a+b", loaded(b));
	}

	@Test
	public void backForwardStopReloadAndStartPage() {
		BrowserActivity a = start();
		go(a, "http://h.example/a");
		BrowserTab tab = a.currentTab;
		// Two pushed entries let the shadow report that there is history, so the back and forward
		// buttons call goBack and goForward.
		shadowOf(tab).pushEntryToHistory("http://h.example/a");
		shadowOf(tab).pushEntryToHistory("http://h.example/b");
		a.backButton.performClick();
		assertEquals(1, shadowOf(tab).getGoBackInvocations());
		a.forwardButton.performClick();
		assertEquals(1, shadowOf(tab).getGoForwardInvocations());
		a.backButton.performClick();
		// The second back of this pair leaves the page for the start page, and forward then brings
		// the page back.
		a.backButton.performClick();
		assertEquals(View.VISIBLE, a.mViewPager.getVisibility());
		assertEquals(View.GONE, a.background.getVisibility());
		a.forwardButton.performClick();
		assertEquals(View.VISIBLE, a.background.getVisibility());
		assertEquals(View.GONE, a.mViewPager.getVisibility());

		// the engine's progress and stop, which the WebView shadow lacks
		final int[] progressAndStops = { 40, 0 };
		// This subclass supplies progress and stop, which the shadow lacks; the shared array lets
		// the test change the progress and count the stops.
		BrowserTab loading = new BrowserTab(a, tab.getId(), a.titleBarAnimator, null) {
			@Override
			public int getProgress() {
				return progressAndStops[0];
			}

			@Override
			public void stopLoading() {
				progressAndStops[1]++;
			}
		};
		// The tab is set in both the current tab and its slot in main, so every lookup the
		// activity makes finds it.
		a.currentTab = a.main[tab.getId()] = loading;
		// At progress 40 the refresh button stops the load; at 100 it reloads instead, with no
		// further stop.
		a.refresh.performClick();
		assertEquals(1, progressAndStops[1]);
		assertEquals(0, shadowOf(loading).getReloadInvocations());
		progressAndStops[0] = 100;
		a.refresh.performClick();
		assertEquals(1, shadowOf(loading).getReloadInvocations());
	}

	@Test
	public void backTwiceOnStartPageQuitsOnlyWithinInterval() throws InterruptedException {
		BrowserActivity a = start();
		a.onBackPressed();
		assertFalse(a.isFinishing());
		long end = System.currentTimeMillis() + 5000;
		// Waits up to 5 s of real time for flag to return to 0, which marks the quit interval as
		// over.
		while (a.flag != 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		// A back after the interval counts as a first press again, so only the third press, within
		// the interval, finishes the activity.
		a.onBackPressed();
		assertFalse("second back after the interval", a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void collectToggleAndHistory() {
		BrowserActivity a = start();
		DatabaseHandler db = new DatabaseHandler(a);
		go(a, "http://h.example/a");
		finish(a, "http://h.example/a");
		// Finishing the page writes one history row, and the box starts unchecked because the URL
		// is not yet collected.
		assertEquals(1, db.getHistoryItemsCount());
		assertFalse(a.collectionBox.isChecked());
		a.collectionBox.performClick();
		assertEquals(1, db.getCollectionItemsCount("http://h.example/a"));

		// The box follows the finished URL: it clears for another page and checks again on
		// returning to the collected one.
		finish(a, "http://h.example/b");
		assertFalse(a.collectionBox.isChecked());
		finish(a, "http://h.example/a");
		assertTrue(a.collectionBox.isChecked());
		a.collectionBox.performClick();
		assertEquals(0, db.getCollectionItemsCount("http://h.example/a"));
	}

	@Test
	public void titleBarHidesOnScrollDownAndReturnsOnScrollUp() {
		BrowserActivity a = start();
		go(a, "http://h.example/a");
		// Scrolling down to 300 hides the title bar; scrolling back up to 100 shows it again, in
		// each case once the looper has run.
		a.currentTab.scrollTo(0, 300);
		ShadowLooper.idleMainLooper();
		assertEquals(View.GONE, a.uBar.getVisibility());
		a.currentTab.scrollTo(0, 100);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, a.uBar.getVisibility());
	}

	@Test
	public void searchOrAddressRule() {
		BrowserActivity a = start();
		a.searchTheWeb("http://h.example/p?q=1", a);
		assertEquals("http://h.example/p?q=1", loaded(a));
		a.searchTheWeb(" example.com ", a);
		assertEquals("http://example.com", loaded(a));
		// Text containing a space, or ending in a dot, becomes a search even when it looks like a
		// domain.
		a.searchTheWeb("news sina.com", a);
		assertEquals("https://www.baidu.com/s?wd=news+sina.com", loaded(a));
		a.searchTheWeb("example.", a);
		assertEquals("https://www.baidu.com/s?wd=example.", loaded(a));
		// Non-ASCII text is percent-encoded as UTF-8, and blank input loads nothing, so the last
		// URL stays the previous one.
		a.searchTheWeb("天气", a);
		assertEquals("https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", loaded(a));
		a.searchTheWeb("   ", a);
		assertEquals("https://www.baidu.com/s?wd=%E5%A4%A9%E6%B0%94", loaded(a));
	}
}
