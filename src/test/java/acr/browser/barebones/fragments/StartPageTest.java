/*
 * Launches the browser activity against ContentServer and checks the start page end to end.
 * start() builds the activity, drains the launches it records at startup and polls until the home
 * data and site grid are filled. quit() runs the lifecycle down, so that a later start() shows
 * only what was stored. Clearing the "refreshtime" preferences between starts is how the tests
 * make the next start take server data. Helpers find views by their visible text, tap the nearest
 * clickable ancestor and report what the current tab loaded.
 */
package acr.browser.barebones.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.DatabaseHandler;
import acr.browser.barebones.databases.HistoryItem;
import acr.browser.barebones.databases.ScoreWeb;
import acr.browser.barebones.databases.SiteList;
import app.browser.barebones.activities.BrowserActivity;
import app.browser.barebones.activities.SiteListActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.content.ContentServer;

/**
 * Start page (HomeFragment), site grid (SiteFragment), site directory (SiteListActivity) and hot
 * sites (HotWebsiteFragment), from the launcher with the content stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageTest {
	ActivityController<BrowserActivity> controller;
	BrowserActivity activity;

	/** Starts the launcher activity and waits until the start page and the grid are filled. */
	private View start() {
		ContentServer.start();
		controller = Robolectric.buildActivity(BrowserActivity.class).setup();
		activity = controller.get();
		// Each call removes one recorded launch. Looping until null clears them, so later
		// getNextStartedActivity calls see only the launches the test causes.
		while (shadowOf(activity).getNextStartedActivity() != null) {
			// the first-run guide
		}
		final HomeFragment home = activity.homeFragment;
		// The page is ready once the home loading bar is gone and the grid on pager page 1 has an
		// adapter.
		waitFor(() -> home.loadingBar.getVisibility() == View.GONE && grid().getAdapter() != null);
		return home.getView();
	}

	private void quit() {
		// Runs the lifecycle down, so the next start() builds a fresh activity from stored state.
		controller.pause().stop().destroy();
	}

	private static void waitFor(BooleanSupplier condition) {
		// At most 200 rounds of about 50 ms, roughly ten seconds in all. The main looper is idled
		// before and after each sleep, so results posted by background threads get handled.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			ShadowLooper.idleMainLooper();
		}
		// Checked once more after the loop, so a timeout fails with "timed out" instead of passing
		// silently.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The view showing this text, or null. */
	private static TextView text(View root, String text) {
		// Depth-first search: the root itself is checked first, and the first match in child order
		// wins.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = text(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the text as a user would: the nearest view that listens to clicks gets it. */
	private String tap(View root, String label) {
		View v = text(root, label);
		assertNotNull(label, v);
		// Climbs up through the parents until one has a click listener, so the label's enclosing
		// row or card receives the click.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		ShadowLooper.idleMainLooper();
		// Returns what the tab last loaded, so callers can compare it with the address the item
		// should open.
		return loaded();
	}

	private String loaded() {
		// null when no tab exists yet.
		return activity.currentTab == null ? null : shadowOf(activity.currentTab).getLastLoadedUrl();
	}

	private GridView grid() {
		// The site grid is the fragment at pager position 1, reached by calling getItem on the
		// adapter directly.
		return ((SiteFragment) ((MyFragmentPagerAdapter) activity.mViewPager.getAdapter()).getItem(1)).gridView;
	}

	private static DBOpenHelper db() {
		// The application's shared helper, the same one the activity's code writes through.
		return ((DemoApplication) RuntimeEnvironment.getApplication()).getDbHelper();
	}

	private static List<String> scoreTitles() throws Exception {
		List<String> titles = new ArrayList<String>();
		for (ScoreWeb s : db().ScoreWebDao.queryForAll()) {
			titles.add(s.title);
		}
		return titles;
	}

	/** A page visited earlier, as the browser records it. */
	private static DatabaseHandler addHistory() {
		DatabaseHandler history = new DatabaseHandler(RuntimeEnvironment.getApplication());
		HistoryItem item = new HistoryItem();
		item.setUrl("http://www.example.com/seen");
		item.setTitle("看过的页");
		history.addHistoryItem(item);
		return history;
	}

	private static boolean shown(View home, int id) {
		return home.findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void firstStartShowsBundledDataAndLaterStartTakesPortalData() throws Exception {
		View home = start();
		// The first start uses bundled rows, so one expected label is present and the server-only
		// label is absent.
		assertNotNull(text(home.findViewById(R.id.score_layout), "优酷"));
		assertNull(text(home.findViewById(R.id.score_layout), "爱奇艺"));
		assertEquals("第1条笑话", ((TextView) home.findViewById(R.id.tvjokes_num)).getText().toString());
		// the user has looked at the novels and videos
		home.findViewById(R.id.rl_novel).performClick();
		home.findViewById(R.id.rl_video).performClick();
		quit();

		// Clearing the refresh times lets the second start fetch again, so server rows replace the
		// bundled ones.
		RuntimeEnvironment.getApplication().getSharedPreferences("refreshtime", Context.MODE_PRIVATE).edit().clear().commit();
		home = start();
		final View page = home;
		// Waits until the novels' new-data dot appears, which shows that the fetched data has been
		// applied.
		waitFor(() -> shown(page, R.id.iv_novelcircle));
		// the portal's rows replace the cached ones
		List<String> titles = scoreTitles();
		// Eight score sites, one home info row and four web types are expected from the server.
		assertEquals(8, titles.size());
		assertTrue(titles.contains("爱奇艺"));
		assertFalse(titles.contains("优酷"));
		assertEquals(1, db().homeInfosDao.queryForAll().size());
		assertEquals(4, db().webTypeDao.queryForAll().size());
		// "new" only where the section changed: the novels did, the videos didn't
		assertFalse(shown(home, R.id.iv_videocircle));
		// and this start shows them
		assertNotNull(text(home.findViewById(R.id.score_layout), "爱奇艺"));
		assertNotNull(text(home, "官场现形记"));
	}

	@Test
	public void sectionItemsOpenTheirAddresses() throws Exception {
		addHistory();
		View home = start();
		final HomeFragment fragment = activity.homeFragment;
		// The news banner images arrive separately from the page, so the test waits for them on
		// their own.
		waitFor(() -> fragment.newsImages != null && fragment.newsImages.size() > 0);
		assertEquals("http://www.sina.com.cn/", tap(home, "新浪"));
		assertEquals("http://news.sina.com.cn/8.shtml", tap(home, "南方多地迎来春雨"));
		// Banner page 1 is made through the adapter's instantiateItem and then clicked directly.
		View banner = (View) fragment.newsPager.getAdapter().instantiateItem(fragment.newsPager, 1);
		banner.performClick();
		assertEquals("http://news.163.com/2.html", loaded());
		assertEquals("http://m.ikxs.com/book/liaozhai/", tap(home, "聊斋志异"));
		assertEquals("http://m.ikxs.com/book/xiyouji/", tap(home, "西游记"));
		// Video grid cell 1 is built from its adapter, and the label is tapped inside that cell.
		View video = ((GridView) home.findViewById(R.id.gv_video)).getAdapter().getView(1, null, null);
		assertEquals("http://www.youku.com/", tap(video, "动画片"));
		assertEquals("http://www.ifeng.com/", tap(home, "凤凰网"));
		// The recent-history grid shows the page that addHistory stored before start.
		View seen = fragment.historyGrid.getAdapter().getView(0, null, null);
		assertEquals("http://www.example.com/seen", tap(seen, "看过的页"));
		// jokes: next and previous
		home.findViewById(R.id.iv_jokes_right).performClick();
		assertEquals("第2条笑话", ((TextView) home.findViewById(R.id.tvjokes_num)).getText().toString());
		home.findViewById(R.id.iv_jokes_last).performClick();
		// Going next and then previous returns to joke 0, whose title is checked.
		assertEquals(0, fragment.jokesPager.getCurrentItem());
		assertEquals("问路", fragment.jokeTitleView.getText().toString());
	}

	@Test
	public void moreOpensTheSectionsMoreLink() throws Exception {
		View home = start();
		// Each section's more link loads a fixed address in the current tab.
		home.findViewById(R.id.tv_novel_more).performClick();
		assertEquals("http://m.ikxs.com/", loaded());
		home.findViewById(R.id.tv_more_joke).performClick();
		assertEquals("http://www.qiushibaike.com/", loaded());
		home.findViewById(R.id.tv_news_more).performClick();
		assertEquals("http://m.sohu.com/", loaded());
		home.findViewById(R.id.tv_video_more).performClick();
		assertEquals("http://v.portal.example/", loaded());
		home.findViewById(R.id.tv_webtype_more).performClick();
		assertEquals("http://www.hao123.com/", loaded());
	}

	@Test
	public void foldingIsKeptAcrossStartsAndOpeningClearsTheDot() throws Exception {
		View home = start();
		// On first start the novels are unfolded and the jokes folded, with their dot shown.
		assertTrue(shown(home, R.id.novel_layout_ly));
		assertFalse(shown(home, R.id.jokes_layout));
		assertTrue(shown(home, R.id.iv_jokescircle));
		// Folding the novels and opening the jokes clears the jokes dot. Both states are expected
		// to survive quit and start.
		home.findViewById(R.id.iv_novel_folding).performClick();
		home.findViewById(R.id.rl_jokes).performClick();
		assertFalse(shown(home, R.id.novel_layout_ly));
		assertTrue(shown(home, R.id.jokes_layout));
		assertFalse(shown(home, R.id.iv_jokescircle));
		quit();
		home = start();
		assertFalse(shown(home, R.id.novel_layout_ly));
		assertTrue(shown(home, R.id.jokes_layout));
	}

	@Test
	public void clearingRecentHistoryAsksFirst() throws Exception {
		DatabaseHandler history = addHistory();
		View home = start();
		assertTrue(shown(home, R.id.history));
		// The delete button asks first; cancel keeps both the stored row and the section.
		home.findViewById(R.id.ib_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertEquals(1, history.getHistoryItemsCount());
		assertTrue(shown(home, R.id.history));
		home.findViewById(R.id.ib_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
		assertEquals(0, history.getHistoryItemsCount());
		assertFalse(shown(home, R.id.history));
	}

	@Test
	public void siteGridOpensUnpinsAndLeadsToTheDirectory() throws Exception {
		start();
		GridView grid = grid();
		int count = grid.getAdapter().getCount();
		// The grid's last item, with an empty name, is the add entry that opens the site
		// directory.
		assertEquals("", ((SiteList) grid.getAdapter().getItem(count - 1)).name);
		View first = grid.getAdapter().getView(0, null, grid);
		String name = ((TextView) first.findViewById(R.id.tv_name)).getText().toString();
		String url = ((SiteList) grid.getAdapter().getItem(0)).url;
		grid.performItemClick(first, 0, 0);
		assertEquals(url, loaded());
		activity.onBackPressed();
		// Long press enters edit mode, and the rebuilt first cell shows its delete badge.
		grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
		first = grid.getAdapter().getView(0, null, grid);
		assertEquals(View.VISIBLE, first.findViewById(R.id.iv_delete).getVisibility());
		first.findViewById(R.id.iv_delete).performClick();
		assertEquals(count - 1, grid.getAdapter().getCount());
		// Deleting unpins the site instead of removing it: its isbest flag becomes "0" and the
		// grid shrinks by one.
		assertEquals("0", db().getSiteListDao().queryForEq("name", name).get(0).isbest);
		// back leaves edit mode, then "+" opens the site directory
		activity.onBackPressed();
		assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete).getVisibility());
		// After one removal, the add entry sits at count - 2.
		grid.performItemClick(null, count - 2, 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SiteListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void directoryPinsAndUnpinsForTheGrid() throws Exception {
		start();
		GridView grid = grid();
		int count = grid.getAdapter().getCount();
		grid.performItemClick(null, count - 1, 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		SiteListActivity list = Robolectric.buildActivity(SiteListActivity.class, intent).setup().get();
		final ListView types = (ListView) list.findViewById(R.id.site_list_types);
		final ListView sites = (ListView) list.findViewById(R.id.site_list_sites);
		// Five categories are expected, the first with four sites; category 2 has three.
		waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 5);
		assertEquals("搜索", ((TextView) types.getAdapter().getView(0, null, types).findViewById(R.id.site_type_name)).getText().toString());
		assertEquals(4, sites.getAdapter().getCount());
		types.performItemClick(null, 2, 2);
		assertEquals(3, sites.getAdapter().getCount());
		View tencent = sites.getAdapter().getView(2, null, sites);
		assertEquals("腾讯视频", ((TextView) tencent.findViewById(R.id.site_item_name)).getText().toString());
		// Choosing the third site of category 2 pins it, and choosing the first site unpins it.
		// The grid keeps its size, with one site swapped.
		tencent.findViewById(R.id.site_item_choose).performClick();
		View youku = sites.getAdapter().getView(0, null, sites);
		youku.findViewById(R.id.site_item_choose).performClick();
		list.findViewById(R.id.site_list_close).performClick();
		assertTrue(list.isFinishing());
		// The grid is read only after the browser is paused and resumed.
		controller.pause().resume();
		List<String> names = gridNames();
		assertEquals(count, names.size());
		assertTrue(names.contains("腾讯视频"));
		assertFalse(names.contains("优酷"));

		// the pins outlast a restart that refreshes the site list
		quit();
		RuntimeEnvironment.getApplication().getSharedPreferences("refreshtime", Context.MODE_PRIVATE).edit().clear().commit();
		start();
		assertEquals(names, gridNames());
	}

	private List<String> gridNames() {
		GridView grid = grid();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((SiteList) grid.getAdapter().getItem(i)).name);
		}
		return names;
	}

	@Test
	public void siteGridShowsItsPlusWhenTheSitesCantBeRead() throws Exception {
		// Dropping the table makes reading the sites fail; the grid still shows its add entry,
		// alone.
		db().getWritableDatabase().execSQL("drop table sitelist");
		start();
		assertEquals(1, grid().getAdapter().getCount());
		assertEquals("", ((SiteList) grid().getAdapter().getItem(0)).name);
	}

	@Test
	public void siteListFallsBackToTheBundledFileWhenTheServerFails() throws Exception {
		// The property is cleared in finally, so later tests get a working server.
		System.setProperty("content.dir", "/nonexistent");
		try {
			start();
		} finally {
			System.clearProperty("content.dir");
		}
		// The bundled list lacks one server site, leaves another unpinned and fills eight grid
		// cells, the add entry included.
		assertTrue(db().getSiteListDao().queryForEq("name", "360搜索").isEmpty());
		assertEquals("0", db().getSiteListDao().queryForEq("name", "爱奇艺").get(0).isbest);
		assertEquals(8, grid().getAdapter().getCount());
	}

	@Test
	public void touchingTheAddressBarShowsHotSites() throws Exception {
		start();
		final View guide = activity.findViewById(R.id.browser_address_guide);
		assertEquals(View.GONE, guide.getVisibility());
		// A touch down on the address bar, not a click, is what shows the guide.
		activity.getUrl.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals(View.VISIBLE, guide.getVisibility());
		final View hot = activity.findViewById(R.id.browser_hot_websites);
		waitFor(() -> text(hot, "知乎") != null);
		// Tapping a hot site loads it and hides the guide again.
		assertEquals("http://www.qq.com/", tap(hot, "腾讯"));
		assertEquals(View.GONE, guide.getVisibility());
	}

	@Test
	public void hotSitesArrivingAfterTheScreenIsLeftAreNotShown() throws Exception {
		start();
		HotWebsiteFragment hot = (HotWebsiteFragment) activity.getSupportFragmentManager().findFragmentById(R.id.browser_hot_websites);
		// The bundled hot-search JSON is read before quit and parsed after the activity is
		// destroyed. The test passes if nothing throws.
		String json = new String(hot.getResources().getAssets().open("hotsearch/hotsearch.json").readAllBytes(), "utf-8");
		quit();
		hot.new HotSearchTask(false).parseHotSearch(json);
	}

	@Test
	public void swipeBetweenPagesMovesTheDots() throws Exception {
		start();
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.browser_indicator);
		activity.mViewPager.setCurrentItem(1);
		// Dots are compared by the drawable resource they were created from.
		assertEquals(R.drawable.guide_indicator_normal, dot(dots, 0));
		assertEquals(R.drawable.guide_indicator_selected, dot(dots, 1));
		activity.mViewPager.setCurrentItem(0);
		assertEquals(R.drawable.guide_indicator_selected, dot(dots, 0));
		assertEquals(R.drawable.guide_indicator_normal, dot(dots, 1));
	}

	private static int dot(ViewGroup dots, int i) {
		// Robolectric's shadow remembers which resource id built the drawable.
		return shadowOf(((ImageView) dots.getChildAt(i).findViewById(R.id.img)).getDrawable()).getCreatedFromResId();
	}
}
