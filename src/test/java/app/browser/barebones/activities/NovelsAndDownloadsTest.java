/*
 * Checks the download and novel-shelf features end to end. Pages are opened by typing into the
 * address bar, and the tab's download listener or JavaScript bridge is triggered as a page would
 * trigger it. The screens under test are built from the intents the menu starts. Downloads run on
 * background threads against the local content server or a test HTTP server, so every wait goes
 * through idle(), which sleeps for real and then advances the main looper. The polling helpers
 * give up after 200 rounds without failing, leaving the assertion to the caller. Rows are found by
 * group and file name among the download list's visible children.
 */
package app.browser.barebones.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.Novels;
import acr.browser.barebones.tab.BrowserTab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.sample.download.DownloadInfo;
import com.lidroid.xutils.sample.download.DownloadManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import haomiao.browser.skydog.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stub.content.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class NovelsAndDownloadsTest {
	/**
	 * The local content server answers files under this base, and the body of episode n starts
	 * with "STUB MEDIA series=1001 episode=n".
	 */
	private static final String MEDIA = "http://v.media.example/vod/media/1001/";

	// ------------------------------------------------------------------ downloads

	@Test
	public void pageDownloadPromptsDownloadsAndOpensTheFile() throws Exception {
		BrowserActivity browser = startBrowser();
		BrowserTab tab = openPage(browser, "http://v.portal.example/files.html");
		// The arguments are the URL, user agent, no content disposition, the MIME type and the
		// length; 33792 bytes is exactly 33 × 1024, which the prompt shows as "33".
		shadowOf(tab).getDownloadListener().onDownloadStart(MEDIA + "1.mp4", "ua", null, "video/mp4", 33792);
		Dialog prompt = ShadowDialog.getLatestDialog();
		assertEquals("1.mp4", text(prompt.findViewById(R.id.home_download_name)));
		assertEquals("33", text(prompt.findViewById(R.id.home_download_size)));
		prompt.findViewById(R.id.home_download_close).performClick();
		assertFalse(prompt.isShowing());
		shadowOf(tab).getDownloadListener().onDownloadStart(MEDIA + "1.mp4", "ua", null, "video/mp4", 33792);
		prompt = ShadowDialog.getLatestDialog();
		// Neither close nor cancel creates a download record, as the empty list below shows.
		prompt.findViewById(R.id.home_download_cancle).performClick();
		assertFalse(prompt.isShowing());
		assertTrue(DownloadManager.getInstance(browser).getDownloadInfoList().isEmpty());
		shadowOf(tab).getDownloadListener().onDownloadStart(MEDIA + "1.mp4", "ua", null, "video/mp4", 33792);
		ShadowDialog.getLatestDialog().findViewById(R.id.home_download_sure).performClick();
		DownloadListActivity downloads = openFromMenu(browser, R.id.menu_item_download, DownloadListActivity.class);
		assertNotNull(waitForRow(downloads, 1, "1.mp4"));
		File file = fileOf(downloads, 0);
		assertTrue(new String(Files.readAllBytes(file.toPath()), "UTF-8").startsWith("STUB MEDIA series=1001 episode=1"));
		// Clicking a finished row starts an ACTION_VIEW intent for the saved file's URI and the
		// download's MIME type.
		row(downloads, 1, "1.mp4").performClick();
		Intent viewer = shadowOf(downloads).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, viewer.getAction());
		assertEquals(Uri.fromFile(file), viewer.getData());
		assertEquals("video/mp4", viewer.getType());
	}

	@Test
	public void downloadsScreenShowsProgressThenFinished() throws Exception {
		final CountDownLatch gate = new CountDownLatch(1);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The handler announces 20480 bytes but sends only the first 10240, then blocks on the
		// gate for up to 10 s, so the download stalls at half.
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) {
				try {
					exchange.sendResponseHeaders(200, 20480);
					OutputStream out = exchange.getResponseBody();
					out.write(new byte[10240]);
					out.flush();
					gate.await(10, TimeUnit.SECONDS);
					out.write(new byte[10240]);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
		try {
			BrowserActivity browser = startBrowser();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.bin";
			BrowserTab tab = openPage(browser, "http://v.portal.example/files.html");
			shadowOf(tab).getDownloadListener().onDownloadStart(url, "ua", null, "application/octet-stream", 20480);
			ShadowDialog.getLatestDialog().findViewById(R.id.home_download_sure).performClick();
			DownloadListActivity downloads = openFromMenu(browser, R.id.menu_item_download, DownloadListActivity.class);
			// Polls for up to 200 idle rounds until the in-progress row reads 10240/1024 = 10.0KB
			// of 20480/1024 = 20.0KB.
			for (int i = 0; i < 200 && !"10.0KB / 20.0KB".equals(stateOf(row(downloads, 0, "slow.bin"))); i++) {
				idle();
			}
			assertEquals("10.0KB / 20.0KB", stateOf(row(downloads, 0, "slow.bin")));
			gate.countDown();
			// Once the gate opens, the rest arrives and the row moves from group 0 to the finished
			// group 1.
			assertNotNull(waitForRow(downloads, 1, "slow.bin"));
			assertNull(row(downloads, 0, "slow.bin"));
		} finally {
			// Counting down again in finally keeps the handler thread from waiting out its 10 s if
			// an assertion fails earlier.
			gate.countDown();
			server.stop(0);
		}
	}

	@Test
	public void aMissingFileDropsItsRecord() throws Exception {
		BrowserActivity browser = startBrowser();
		download(openPage(browser, "http://v.portal.example/files.html"), MEDIA + "1.mp4");
		DownloadListActivity downloads = openFromMenu(browser, R.id.menu_item_download, DownloadListActivity.class);
		View row = waitForRow(downloads, 1, "1.mp4");
		// With the file deleted, a click opens nothing, shows the toast and drops the record from
		// both the list and the manager.
		assertTrue(fileOf(downloads, 0).delete());
		row.performClick();
		idle();
		assertNull(shadowOf(downloads).getNextStartedActivity());
		assertEquals("本地文件已不存在！", ShadowToast.getTextOfLatestToast());
		assertNull(row(downloads, 1, "1.mp4"));
		assertTrue(DownloadManager.getInstance(browser).getDownloadInfoList().isEmpty());
	}

	@Test
	public void longPressAsksThenDeletesWithOrWithoutTheFile() throws Exception {
		BrowserActivity browser = startBrowser();
		BrowserTab tab = openPage(browser, "http://v.portal.example/files.html");
		download(tab, MEDIA + "1.mp4");
		download(tab, MEDIA + "2.mp4");
		DownloadListActivity downloads = openFromMenu(browser, R.id.menu_item_download, DownloadListActivity.class);
		waitForRow(downloads, 1, "2.mp4");
		// The assertions below take index 0 to be 1.mp4's file and index 1 to be 2.mp4's.
		File kept = fileOf(downloads, 0);
		File gone = fileOf(downloads, 1);
		// a long press asks and opens nothing; cancel keeps the download
		Dialog ask = longPress(row(downloads, 1, "1.mp4"));
		assertNull(shadowOf(downloads).getNextStartedActivity());
		assertEquals("1.mp4", text(ask.findViewById(R.id.tv_message)));
		ask.findViewById(R.id.cancel_btn).performClick();
		assertFalse(ask.isShowing());
		assertNotNull(row(downloads, 1, "1.mp4"));
		// box unchecked: the record goes, the file stays
		ask = longPress(row(downloads, 1, "1.mp4"));
		((CheckBox) ask.findViewById(R.id.cb_del)).setChecked(false);
		ask.findViewById(R.id.confirm_btn).performClick();
		idle();
		assertNull(row(downloads, 1, "1.mp4"));
		assertTrue(kept.exists());
		// box checked (as it starts): the file goes too
		ask = longPress(row(downloads, 1, "2.mp4"));
		assertTrue(((CheckBox) ask.findViewById(R.id.cb_del)).isChecked());
		ask.findViewById(R.id.confirm_btn).performClick();
		idle();
		assertNull(row(downloads, 1, "2.mp4"));
		assertFalse(gone.exists());
		assertTrue(DownloadManager.getInstance(browser).getDownloadInfoList().isEmpty());
	}

	@Test
	public void batchDeleteRemovesTheFinishedOnes() throws Exception {
		BrowserActivity browser = startBrowser();
		BrowserTab tab = openPage(browser, "http://v.portal.example/files.html");
		download(tab, MEDIA + "1.mp4");
		download(tab, MEDIA + "2.mp4");
		DownloadListActivity downloads = openFromMenu(browser, R.id.menu_item_download, DownloadListActivity.class);
		waitForRow(downloads, 1, "2.mp4");
		File first = fileOf(downloads, 0);
		// The delete-all button asks first; confirming removes every finished record along with
		// its file.
		downloads.findViewById(R.id.download_delete_all).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.confirm_btn).performClick();
		idle();
		assertNull(row(downloads, 1, "1.mp4"));
		assertNull(row(downloads, 1, "2.mp4"));
		assertFalse(first.exists());
		assertTrue(DownloadManager.getInstance(browser).getDownloadInfoList().isEmpty());
	}

	// ------------------------------------------------------------------ novel shelf

	@Test
	public void pageNovelGoesOnTheShelfOpensAtItsPlaceAndDeletes() throws Exception {
		BrowserActivity browser = startBrowser();
		BrowserTab tab = openPage(browser, "http://v.portal.example/novel/a.html");
		// The bridge object is the one the tab registered under JsCallbackHandler.NAME, called
		// directly as page script would call it.
		JsCallbackHandler bridge = (JsCallbackHandler) shadowOf(tab).getJavascriptInterface(JsCallbackHandler.NAME);
		// The scroll position at the moment addNovel runs is stored with the novel, which is how
		// 420 comes back later.
		tab.setScrollY(420);
		bridge.addNovel("Novel A", "http://v.portal.example/novel/a.html", "http://v.portal.example/a.png", "3");
		// The short sleep makes sure the two records get different times, so Novel B, added last,
		// sorts first on the shelf.
		Thread.sleep(5);
		tab.setScrollY(0);
		bridge.addNovel("Novel B", "http://v.portal.example/novel/b.html", "http://v.portal.example/b.png", "1");
		// Another page is opened so that opening Novel A later is a real change of page.
		openPage(browser, "http://v.portal.example/other.html");
		NovelCollectionActivity shelf = openFromMenu(browser, R.id.menu_item_book, NovelCollectionActivity.class);
		ListView list = (ListView) shelf.findViewById(R.id.novel_list);
		assertEquals("Novel B", ((Novels) list.getItemAtPosition(0)).novel_name);
		assertEquals("Novel A", ((Novels) list.getItemAtPosition(1)).novel_name);
		// Clicking row 1 (Novel A) closes the shelf and makes the browser load that novel's URL.
		list.performItemClick(list.getChildAt(1), 1, 1);
		idle();
		assertTrue(shelf.isFinishing());
		assertEquals("http://v.portal.example/novel/a.html", shadowOf(browser.currentTab).getLastLoadedUrl());
		// the new page shows at its top, then goes to the saved place once it has loaded
		browser.currentTab.scrollTo(0, 0);
		shadowOf(browser.currentTab).getWebViewClient().onPageFinished(browser.currentTab, "http://v.portal.example/novel/a.html");
		assertEquals(420, browser.currentTab.getScrollY());
		// read last, so first on the shelf now; a long press asks, then deletes it
		shelf = openFromMenu(browser, R.id.menu_item_book, NovelCollectionActivity.class);
		list = (ListView) shelf.findViewById(R.id.novel_list);
		assertEquals("Novel A", ((Novels) list.getItemAtPosition(0)).novel_name);
		// The long-click listener is called directly; its dialog names the novel after a fixed
		// prefix, and confirming deletes both the row and the stored record.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("删除Novel A", text(ask.findViewById(R.id.tv_message)));
		ask.findViewById(R.id.confirm_btn).performClick();
		idle();
		assertEquals(1, list.getCount());
		assertEquals("Novel B", ((Novels) list.getItemAtPosition(0)).novel_name);
		assertEquals(1, shelf.novelDao.countOf());
	}

	// ------------------------------------------------------------------ helpers

	private static BrowserActivity startBrowser() {
		// Each test starts the content server before building the activity, so pages and media can
		// be fetched.
		ContentServer.start();
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		idle();
		// the first run's guide is not followed here
		while (shadowOf(browser).getNextStartedActivity() != null) {
		}
		return browser;
	}

	/** Types the address and presses Go, as a user opens a page. */
	private static BrowserTab openPage(BrowserActivity browser, String url) {
		TextView address = (TextView) browser.findViewById(R.id.browser_url);
		address.setText(url);
		address.onEditorAction(EditorInfo.IME_ACTION_GO);
		idle();
		// The address is expected to load as typed, so callers pass full URLs with a scheme.
		assertEquals(url, shadowOf(browser.currentTab).getLastLoadedUrl());
		return browser.currentTab;
	}

	/** The page offers the file, the prompt is confirmed and the download finishes. */
	private static void download(BrowserTab tab, String url) {
		int before = DownloadManager.getInstance(tab.getContext()).getDownloadInfoList().size();
		// Length 0 is passed; the new record is appended, so it sits at index before in the
		// manager's list.
		shadowOf(tab).getDownloadListener().onDownloadStart(url, "ua", null, "video/mp4", 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.home_download_sure).performClick();
		List<DownloadInfo> infos = DownloadManager.getInstance(tab.getContext()).getDownloadInfoList();
		assertEquals(before + 1, infos.size());
		// Waits for up to 200 idle rounds and does not fail on a timeout; callers check the rows
		// themselves.
		for (int i = 0; i < 200 && !infos.get(before).isFinished(); i++) {
			idle();
		}
	}

	/** The file of the i-th finished download shown. */
	private static File fileOf(DownloadListActivity downloads, int i) {
		// Indexes the activity's finished-download list, so i follows that list's order, not the
		// screen's.
		return new File(((DownloadInfo) downloads.downloadedList.get(i)).getFileSavePath());
	}

	/** Opens the menu, taps the item and builds the screen it starts. */
	private static <T extends Activity> T openFromMenu(BrowserActivity browser, int item, Class<T> screen) {
		browser.findViewById(R.id.browser_menu).performClick();
		// The menu button shows a popup, and the item is looked up in that popup's content view,
		// not in the activity.
		browser.popuView.getContentView().findViewById(item).performClick();
		Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The screen is built from the started intent itself, so whatever extras the browser put
		// in reach it.
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return activity;
	}

	/** A user's long press: down, held past the long-press time, up; gives the dialog it shows. */
	private static Dialog longPress(View row) {
		Dialog before = ShadowDialog.getLatestDialog();
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advancing the looper past the long-press timeout, plus 200 ms of margin, lets the posted
		// long-press callback fire while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		// The up event keeps the same down time t, so the view treats it as the end of the same
		// gesture.
		row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		// The dialog must be a new one that is showing, not one left over from an earlier step.
		assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	private static View waitForRow(DownloadListActivity downloads, int group, String name) {
		// Gives up after 200 idle rounds and returns null if the row never shows.
		for (int i = 0; i < 200 && row(downloads, group, name) == null; i++) {
			idle();
		}
		return row(downloads, group, name);
	}

	/** The shown row of that group (0 in progress, 1 finished) with that file name, or null. */
	private static View row(DownloadListActivity downloads, int group, String name) {
		ExpandableListView list = (ExpandableListView) downloads.findViewById(R.id.download_list);
		// Only attached children are scanned, so a row scrolled out of view is reported as null.
		for (int i = 0; i < list.getChildCount(); i++) {
			// Maps a flat list position to a packed group/child position; with the first visible
			// position 0, child i = 2 is flat position 2.
			long pos = list.getExpandableListPosition(list.getFirstVisiblePosition() + i);
			View view = list.getChildAt(i);
			if (ExpandableListView.getPackedPositionType(pos) == ExpandableListView.PACKED_POSITION_TYPE_CHILD
					&& ExpandableListView.getPackedPositionGroup(pos) == group
					&& name.equals(text(view.findViewById(R.id.download_item_name)))) {
				return view;
			}
		}
		return null;
	}

	private static String stateOf(View row) {
		return row == null ? null : text(row.findViewById(R.id.download_item_state));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Lets 50 ms pass on the main looper (background downloads run meanwhile). */
	private static void idle() {
		try {
			// The real sleep gives download threads time to progress; idleFor then advances the
			// looper clock 50 ms and runs whatever they posted.
			Thread.sleep(50);
		} catch (InterruptedException e) {
			// The interrupt flag is restored rather than dropped, so the interruption stays
			// visible to callers.
			Thread.currentThread().interrupt();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}
}
