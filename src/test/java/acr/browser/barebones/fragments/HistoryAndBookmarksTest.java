/*
 * Drives the history and bookmarks screen under Robolectric as a user would. The helpers load
 * pages through the browser's address bar, read rows from the list adapters and press top-bar
 * buttons by child position. They also open the long-press menu and confirm dialogs, and replay a
 * finger swipe as a stream of touch events. Most steps end by idling the main looper, because
 * clicks post work that the assertions then read.
 */
package acr.browser.barebones.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.CollectionItem;
import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.HistoryItem;
import acr.browser.barebones.tab.BrowserTab;
import app.browser.barebones.activities.BrowserActivity;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import haomiao.browser.skydog.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.content.ContentServer;

/**
 * The history and bookmarks screen the menu opens: its tabs, picking, swiping, long press and
 * clear all.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryAndBookmarksTest {
	private static final String PAGE = "http://v.portal.example/a.html";
	private static final String PAGE2 = "http://v.portal.example/b.html";
	private static final String PAGE3 = "http://v.portal.example/c.html";

	private static void visit(BrowserActivity a, String url) {
		// Typing the address and sending the IME Go action starts the load, and calling
		// onPageFinished by hand completes it. The later check for two history rows rests on this.
		a.getUrl.setText(url);
		a.getUrl.onEditorAction(EditorInfo.IME_ACTION_GO);
		BrowserTab tab = a.currentTab;
		shadowOf(tab).getWebViewClient().onPageFinished(tab, url);
		ShadowLooper.idleMainLooper();
	}

	private static ListView list(Fragment f) {
		// Both fragments use the same list id, so one lookup serves both history and bookmarks.
		return (ListView) f.getView().findViewById(R.id.listView_collection);
	}

	private static String title(ListView list, int row) {
		// Builds a fresh row view from the adapter instead of reading a laid-out child, so it also
		// works for rows that are not on screen.
		View v = list.getAdapter().getView(row, null, list);
		return ((TextView) v.findViewById(R.id.tv_name_history)).getText().toString();
	}

	/** The top bar's buttons: 0 close, 2 clear all. */
	private static void bar(Activity screen, int i) {
		// The bar is the first child of the content root's first child. Buttons are addressed by
		// index, so any change to the layout shifts them.
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) root.getChildAt(0)).getChildAt(i).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Long press on a row, "delete" in the list it offers, then the confirm dialog's button. */
	private static void longPressDelete(ListView list, int row, int button) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowLooper.idleMainLooper();
		confirmDialog(button);
	}

	/**
	 * Drags the row across the list in small moves, as a finger does on the screen's window: the
	 * swipe starts before the tabs' pager takes the drag.
	 */
	private static void swipe(ListView list, int row) {
		// Children are counted from the first visible row, so the adapter position is shifted to a
		// child index.
		View child = list.getChildAt(row - list.getFirstVisiblePosition());
		int[] screen = new int[2];
		int[] inWindow = new int[2];
		list.getLocationOnScreen(screen);
		list.getLocationInWindow(inWindow);
		float y = screen[1] + child.getTop() + child.getHeight() / 2f;
		// Each move is one and a half touch slops, enough to count as a drag. The count covers 60%
		// of the list's width: width 480 with a step of 24 gives 288 / 24 + 1 = 13 moves.
		float step = ViewConfiguration.get(list.getContext()).getScaledTouchSlop() * 1.5f;
		int moves = (int) (list.getWidth() * 0.6f / step) + 1;
		long t = SystemClock.uptimeMillis();
		for (int s = 0; s <= moves + 1; s++) {
			// Event 0 is DOWN, events 1 through moves are MOVEs, and the last is UP at the final
			// x, because min caps the step count.
			int action = s == 0 ? MotionEvent.ACTION_DOWN : s > moves ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			MotionEvent e = MotionEvent.obtain(t, t + s * 20, action, screen[0] + 10 + Math.min(s, moves) * step, y, 0);
			// Coordinates are built in screen space and shifted into window space, which is what
			// the root view's dispatch expects.
			e.offsetLocation(inWindow[0] - screen[0], inWindow[1] - screen[1]);
			list.getRootView().dispatchTouchEvent(e);
		}
		// Two seconds of looper time let any delayed work posted by the swipe run.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
	}

	private static void confirmDialog(int button) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void opensTwoTabsReturnsAPickedEntryAndCloses() {
		ContentServer.start();
		BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		visit(browser, PAGE);
		visit(browser, PAGE2);
		new DatabaseHandler(browser).addCollection(new CollectionItem(PAGE2, "bookmark", "1"));

		browser.clickHistory();
		// clickHistory is expected to start the screen for a result. Robolectric records the
		// intent, and the test builds the screen from it by hand.
		ShadowActivity.IntentForResult started = shadowOf(browser).getNextStartedActivityForResult();
		HistoryAndCollectionTabsFragmentActivity screen = Robolectric.buildActivity(
				HistoryAndCollectionTabsFragmentActivity.class, started.intent).setup().get();
		ShadowLooper.idleMainLooper();
		ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.indicator);
		assertEquals("历史", ((TextView) tabs.getChildAt(0).findViewById(R.id.tv_indicator_title)).getText());
		assertEquals("收藏", ((TextView) tabs.getChildAt(2).findViewById(R.id.tv_indicator_title)).getText());
		tabs.getChildAt(2).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("bookmark", title(list(screen.collectionFragment), 0));
		tabs.getChildAt(0).performClick();
		ShadowLooper.idleMainLooper();

		// newest first: the older page is the second row
		ListView history = list(screen.historyFragment);
		assertEquals(2, history.getAdapter().getCount());
		// Row 1 is the older page; picking it is expected to finish the screen with result code 2.
		history.performItemClick(null, 1, 0);
		assertTrue(screen.isFinishing());
		assertEquals(2, shadowOf(screen).getResultCode());
		// The result is handed back by hand, and the browser is expected to load the picked
		// address in its current tab.
		shadowOf(browser).receiveResult(started.intent, 2, shadowOf(screen).getResultIntent());
		ShadowLooper.idleMainLooper();
		assertEquals(PAGE, shadowOf(browser.currentTab).getLastLoadedUrl());

		// A second instance, built without an intent, checks that the close button alone finishes
		// it.
		Activity again = Robolectric.buildActivity(HistoryAndCollectionTabsFragmentActivity.class).setup().get();
		bar(again, 0);
		assertTrue(again.isFinishing());
	}

	@Test
	public void longPressDeletesAndClearAllClearsTheShownTabAfterConfirming() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		for (String url : new String[] { PAGE, PAGE2, PAGE3 }) {
			HistoryItem item = new HistoryItem();
			item.setUrl(url);
			item.setTitle(url);
			db.addHistoryItem(item);
			db.addCollection(new CollectionItem(url, url, "1"));
		}
		HistoryAndCollectionTabsFragmentActivity screen = Robolectric.buildActivity(
				HistoryAndCollectionTabsFragmentActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		ListView history = list(screen.historyFragment);

		// newest first: the swiped row is the third page, and no tap opens it
		swipe(history, 0);
		// The swipe deletes at once, from both the store and the adapter, with no confirm step.
		assertEquals(2, db.getAllHistoryItems().size());
		assertEquals(2, history.getAdapter().getCount());
		assertFalse(screen.isFinishing());

		// Cancel leaves the row. Confirm then removes the newest remaining page, which leaves the
		// first one added.
		longPressDelete(history, 0, R.id.cancel_btn);
		assertEquals(2, db.getAllHistoryItems().size());
		longPressDelete(history, 0, R.id.confirm_btn);
		assertEquals(1, db.getAllHistoryItems().size());
		assertEquals(PAGE, db.getAllHistoryItems().get(0).getUrl());
		assertEquals(1, history.getAdapter().getCount());

		// Clear all acts only on the tab shown, here history, so bookmarks keep all three rows.
		bar(screen, 2);
		confirmDialog(R.id.confirm_btn);
		assertEquals(0, db.getAllHistoryItems().size());
		assertEquals(0, history.getAdapter().getCount());
		View page = screen.historyFragment.getView();
		// With no rows, the page shows its empty image and text in place of the list.
		assertNotNull(((ImageView) page.findViewById(R.id.history_empty)).getDrawable());
		assertEquals("暂无历史", ((TextView) page.findViewById(R.id.tv_empty)).getText().toString());
		assertEquals(View.VISIBLE, page.findViewById(R.id.tv_empty).getVisibility());
		assertEquals(3, db.getAllCollection().size());

		((ViewGroup) screen.findViewById(R.id.indicator)).getChildAt(2).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// the pager's smooth scroll steps as it draws, and nothing draws here: the last step, then
		// the settled state
		screen.findViewById(R.id.pager).computeScroll();
		screen.findViewById(R.id.pager).computeScroll();
		ListView bookmarks = list(screen.collectionFragment);
		// Swiping bookmark row 2 removes one of the three. Long press on row 0 then leaves the
		// second page added at the head of the stored bookmarks.
		swipe(bookmarks, 2);
		assertEquals(2, db.getAllCollection().size());
		assertEquals(2, bookmarks.getAdapter().getCount());
		longPressDelete(bookmarks, 0, R.id.confirm_btn);
		assertEquals(PAGE2, db.getAllCollection().get(0).getUrl());
		bar(screen, 2);
		confirmDialog(R.id.confirm_btn);
		assertEquals(0, db.getAllCollection().size());
		assertEquals(0, bookmarks.getAdapter().getCount());
	}
}
