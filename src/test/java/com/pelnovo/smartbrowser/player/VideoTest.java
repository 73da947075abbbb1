/*
 * Runs the video features end to end under Robolectric. It follows the path from the browser's
 * menu into the MyMediaActivity hub (follow feed, history and cache tabs), then to
 * MediaInfoActivity, the VideoBuffer player, MediaController loading and VideoDownloader.
 * Robolectric only records started intents, so the helpers chain the screens by hand: openMyVideos
 * builds the hub, openInfoPage clicks a series, and play clicks an episode. Each helper builds the
 * next activity from the intent it captures. Loading runs off the main thread, so waitFor
 * alternates real sleeps with draining the main looper. setUp resets the shared database singleton
 * and the storage and decode state before every test.
 */
package com.pelnovo.smartbrowser.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.browser.barebones.activities.BrowserActivity;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.VideoHistory;

import com.example.jcweb.database.VideoDatabase;
import com.j256.ormlite.dao.Dao;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;
import com.renvato.messagepush.DemoApplication;

import haomiao.browser.skydog.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.client.methods.HttpGet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.content.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	/**
	 * Page of series 1001's first episode: the key under which the cache and download tests look
	 * up the VideoDatabase record. It follows the URL pattern checked in the info-page test with
	 * index 0.
	 */
	static final String EPISODE1 = "http://v.video-catalog.example/play/1001/1.html";

	/**
	 * Built fresh in setUp. Its menu opens the hub, and its current tab receives the feed's
	 * more-link.
	 */
	BrowserActivity browser;

	@Before
	public void setUp() throws Exception {
		// Started before any screen is built, so the lookups the screens make from their first
		// load onward have a server to answer them.
		ContentServer.start();
		// The database helper and the player's statics outlive one test's application.
		VideoDatabase.INSTANCE = null;
		// The download and cache tests write under the external storage directory, so storage is
		// reported as mounted before the activity exists.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// what MyService's VitamioInitThread leaves once the renderer is ready; the player checks it
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("decode", true).commit();
		// setup() drives create, start and resume, so the browser's views are ready for the menu
		// clicks the helpers make.
		browser = Robolectric.buildActivity(BrowserActivity.class).setup().get();
	}

	/**
	 * Polls up to 200 times with 50 ms real sleeps, about 10 s in all. Each round drains the main
	 * looper so results posted by background threads get delivered. The condition is evaluated
	 * once more after the loop, so a timeout fails through assertTrue rather than passing
	 * silently.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.call());
	}

	/**
	 * Takes whichever dialog was shown last, so it must be called right after the action that
	 * asked for confirmation. It clicks the confirm button and requires the dialog to have closed.
	 */
	static void confirm() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.confirm_btn).performClick();
		assertTrue(!dialog.isShowing());
	}

	/**
	 * Advances the main looper's fake clock, running delayed messages that become due within that
	 * time, which idleMainLooper alone would not reach.
	 */
	static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	// The once-a-second tick of MyService's PlaybackPollThread: the player shows its position.
	static void tick() {
		// The broadcast is only queued, so the main looper is drained to let the player's receiver
		// run before the caller asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlayerConstants.mediaPlayAction));
		ShadowLooper.idleMainLooper();
	}

	// Robolectric binds nothing by itself: the screens get this service's binder.
	static ServiceController<MyService> startService() {
		Application app = RuntimeEnvironment.getApplication();
		// The service is created but not started. Its binder is registered so every later
		// bindService for MyService connects to this instance, which means it must run before the
		// screens that bind. The caller destroys it.
		ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MyService.class),
				service.get().onBind(null));
		return service;
	}

	MediaInfoActivity openInfoPage(MyMediaActivity hub, int series) throws Exception {
		final CatchFragment feed = hub.catchFragment;
		// Four series in the bottom list means the feed has loaded. The series argument is the
		// list position clicked.
		waitFor(() -> feed.bottomList.getAdapter() != null && feed.bottomList.getAdapter().getCount() == 4);
		feed.bottomList.performItemClick(null, series, 0);
		Intent intent = shadowOf(hub).getNextStartedActivity();
		final MediaInfoActivity info = Robolectric.buildActivity(MediaInfoActivity.class, intent).setup().get();
		// The progress bar hiding marks the series details as loaded.
		waitFor(() -> info.progressBar.getVisibility() == View.GONE);
		return info;
	}

	// Taps episode i (or, with -1, the play button) and runs the player until the episode is prepared.
	static ActivityController<VideoBuffer> play(MediaInfoActivity info, int i, final int duration) throws Exception {
		// A negative index means the play button, otherwise the cell for episode i is built and
		// its label clicked.
		if (i < 0) {
			info.findViewById(R.id.ll_mediainfo_paly).performClick();
		} else {
			info.partFragment.adapter.getView(i, null, info.partFragment.gridView)
					.findViewById(R.id.tv_media_part).performClick();
		}
		Intent intent = shadowOf(info).getNextStartedActivity();
		assertEquals(VideoBuffer.class.getName(), intent.getComponent().getClassName());
		ActivityController<VideoBuffer> controller = Robolectric.buildActivity(VideoBuffer.class, intent).setup();
		final VideoBuffer player = controller.get();
		// The seek bar's maximum matching the expected duration tells which episode was prepared.
		// isPlaying shows preparation finished.
		waitFor(() -> player.seekBar.getMax() == duration && player.mediaController.videoView.isPlaying());
		return controller;
	}

	MyMediaActivity openMyVideos() throws Exception {
		return openMyVideosScreen().get();
	}

	ActivityController<MyMediaActivity> openMyVideosScreen() throws Exception {
		// Opens the browser menu popup, then its video item, and builds the hub from the intent
		// that click records.
		browser.findViewById(R.id.browser_menu).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.menu_item_video).performClick();
		Intent intent = shadowOf(browser).getNextStartedActivity();
		return Robolectric.buildActivity(MyMediaActivity.class, intent).setup();
	}

	@Test
	public void myVideosFeedFollowsUnfollowsClearsAndOpensMore() throws Exception {
		final MyMediaActivity hub = openMyVideos();
		assertEquals(3, ((ViewPager) hub.findViewById(R.id.hub_pager)).getAdapter().getCount());
		final CatchFragment feed = hub.catchFragment;
		// The follow list starts empty, so all four series sit in the bottom list.
		waitFor(() -> feed.bottomList.getAdapter() != null && feed.bottomList.getAdapter().getCount() == 4);
		assertEquals("西游记", ((TextView) feed.bottomList.getAdapter().getView(0, null, feed.bottomList)
				.findViewById(R.id.hub_catch_bottom_title)).getText().toString());
		// follow two: they move up
		for (int i = 0; i < 2; i++) {
			// Always position 0 of the bottom list, since a followed series leaves it: the counts
			// go top 1, bottom 3, then top 2, bottom 2.
			feed.bottomList.getAdapter().getView(0, null, feed.bottomList)
					.findViewById(R.id.hub_catch_bottom_add).performClick();
			final int top = i + 1;
			waitFor(() -> feed.topList.getAdapter().getCount() == top && feed.bottomList.getAdapter().getCount() == 4 - top);
		}
		// unfollow by long press, after asking: it moves down
		feed.topList.getOnItemLongClickListener().onItemLongClick(feed.topList, null, 0, 0);
		confirm();
		waitFor(() -> feed.topList.getAdapter().getCount() == 1 && feed.bottomList.getAdapter().getCount() == 3);
		// clear-all on the feed's page asks, then clears
		((ViewPager) hub.findViewById(R.id.hub_pager)).setCurrentItem(1, false);
		hub.findViewById(R.id.hub_clear).performClick();
		confirm();
		// Clearing returns every followed series to the bottom list: top 0, bottom 4.
		waitFor(() -> feed.topList.getAdapter().getCount() == 0 && feed.bottomList.getAdapter().getCount() == 4);
		// "more" opens the feed's more-link in the browser
		feed.moreLinkText.performClick();
		// The more-link closes the hub and loads its address in the browser's current tab.
		assertTrue(hub.isFinishing());
		assertEquals("http://v.portal.example/", shadowOf(browser.currentTab).getLastLoadedUrl());
	}

	@Test
	public void infoPageShowsSeriesKeepsFollowSharesAndStartsPlayer() throws Exception {
		MediaInfoActivity info = openInfoPage(openMyVideos(), 0);
		// Header texts checked in order: title, cast, region and year, episode count, and the play
		// label used before any history exists.
		assertEquals("西游记", text(info, R.id.tv_title_mediainfo));
		assertEquals("主演：六小龄童,迟重瑞", text(info, R.id.tv_mediainfo_star));
		assertEquals("地区：内地/1986", text(info, R.id.tv_mediainfo_adr));
		assertEquals("更新至5集", text(info, R.id.tv_mediainfo_part));
		assertEquals(5, info.partFragment.gridView.getAdapter().getCount());
		assertEquals("立即观看", text(info, R.id.tv_mediainfo_play));
		// follow: shown and kept in the series' row
		info.findViewById(R.id.ll_mediainfo_catch).performClick();
		assertEquals("已追", text(info, R.id.tv_mediainfo_catch));
		// The follow is also written to the series' row (id 1001) in the video info table, not
		// only shown.
		assertTrue(info.dbHelper.getVideoInfosDao().queryForEq("id", 1001).get(0).isCatch);
		info.findViewById(R.id.tv_share).performClick();
		// Sharing goes through the system chooser rather than straight to one app.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(info).getNextStartedActivity().getAction());
		// play starts the first episode, an episode cell starts that one
		for (int i : new int[] { -1, 2 }) {
			if (i < 0) {
				info.findViewById(R.id.ll_mediainfo_paly).performClick();
			} else {
				info.partFragment.adapter.getView(i, null, info.partFragment.gridView)
						.findViewById(R.id.tv_media_part).performClick();
			}
			Intent intent = shadowOf(info).getNextStartedActivity();
			MultimediaData data = (MultimediaData) intent.getSerializableExtra(MultimediaData.class.getName());
			assertEquals(VideoBuffer.class.getName(), intent.getComponent().getClassName());
			assertEquals(Math.max(i, 0), data.index);
			assertEquals("http://v.video-catalog.example/play/1001/" + (Math.max(i, 0) + 1) + ".html", data.url);
			assertEquals(5, data.playlist.size());
		}
	}

	@Test
	public void playerPlaysSeeksGoesOnRemembersAndWritesHistory() throws Exception {
		MyMediaActivity hub = openMyVideos();
		MediaInfoActivity info = openInfoPage(hub, 0);
		ActivityController<VideoBuffer> controller = play(info, -1, 330);
		VideoBuffer player = controller.get();
		assertEquals("西游记-第1集", text(player, R.id.tv_title));
		// paused, the position shown is the player's; a seek moves it
		player.playButton.performClick();
		tick();
		assertEquals(player.mediaController.videoView.getCurrentPosition(), player.seekBar.getProgress());
		// Setting the progress and then ending the drag is what makes the player seek. The tick
		// that follows must leave the bar at 200.
		player.seekBar.setProgress(200);
		player.onStopTrackingTouch(player.seekBar);
		tick();
		assertEquals(200, player.seekBar.getProgress());
		// at the end the next episode plays
		player.playButton.performClick();
		idleFor(140);
		final VideoBuffer p = player;
		waitFor(() -> p.seekBar.getMax() == 340 && p.mediaController.videoView.isPlaying());
		assertEquals("西游记-第2集", text(player, R.id.tv_title));
		// Paused on episode 2 at 120, then closed. History must record index 1, the second episode
		// counted from 0.
		player.playButton.performClick();
		player.seekBar.setProgress(120);
		player.onStopTrackingTouch(player.seekBar);
		tick();
		player.onBackPressed();
		assertTrue(player.isFinishing());
		// The history row is read only after the player has gone through pause, stop and destroy.
		controller.pause().stop().destroy();
		VideoHistory history = info.dbHelper.getVideoHistoryDao().queryForEq("videoid", 1001).get(0);
		assertEquals(1, history.currentindex);
		// the info page offers to continue; the episode starts where it stopped
		info = openInfoPage(hub, 0);
		assertEquals("继续观看", text(info, R.id.tv_mediainfo_play));
		// Reopening episode 2 must start from its saved 120. The upper bound of 200 rules out
		// episode 1's seek position.
		player = play(info, 1, 340).get();
		player.playButton.performClick();
		tick();
		assertTrue(player.seekBar.getProgress() >= 120 && player.seekBar.getProgress() < 200);
	}

	/**
	 * Reads a TextView's text by id, for comparing labels.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void historyTabListsNewestFirstOpensDeletesAndClears() throws Exception {
		// Two history rows with different last values, 1000 and 2000, stored in insertion order.
		Dao<VideoHistory, Integer> dao = ((DemoApplication) RuntimeEnvironment.getApplication()).getDbHelper().getVideoHistoryDao();
		dao.create(new VideoHistory(1002, "pic", "三国演义", 2, 1000L));
		// Inserted last but listed first: the rows are ordered by the larger last value, not by
		// insertion. Its index 1 is shown as "2" and opened as index 1.
		dao.create(new VideoHistory(1001, "pic", "西游记", 1, 2000L));
		MyMediaActivity hub = openMyVideos();
		ListView list = (ListView) hub.historyFragment.getView().findViewById(R.id.lv_history);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("西游记", ((TextView) row.findViewById(R.id.tv_history_title)).getText().toString());
		assertEquals("2", ((TextView) row.findViewById(R.id.tv_history_media_duration)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals(MediaInfoActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1001, intent.getIntExtra("id", 0));
		assertEquals(1, intent.getIntExtra("index", 0));
		// delete one, after asking
		list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(0, dao.queryForEq("videoid", 1001).size());
		// clear all on the history page, after asking
		hub.findViewById(R.id.hub_clear).performClick();
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, dao.countOf());
	}

	@Test
	public void myVideosShowTheirListsWhenTheDatabaseFails() throws Exception {
		DBOpenHelper db = ((DemoApplication) RuntimeEnvironment.getApplication()).getDbHelper();
		// One stored row proves the history tab reads the table before both tables are dropped
		// under the live helper.
		db.getVideoHistoryDao().create(new VideoHistory(1001, "pic", "西游记", 1, 2000L));
		ActivityController<MyMediaActivity> first = openMyVideosScreen();
		ListView list = (ListView) first.get().historyFragment.getView().findViewById(R.id.lv_history);
		assertEquals(1, list.getAdapter().getCount());
		db.getWritableDatabase().execSQL("drop table video_history");
		db.getWritableDatabase().execSQL("drop table videoinfos_table");
		// back on the screen, the history can't be read again: the list shows it empty
		first.pause().resume();
		list.layout(0, 0, 480, 800);
		assertEquals(0, list.getAdapter().getCount());
		// opened anew, both tabs show
		MyMediaActivity hub = openMyVideos();
		assertEquals(0, ((ListView) hub.historyFragment.getView().findViewById(R.id.lv_history)).getAdapter().getCount());
		final CatchFragment feed = hub.catchFragment;
		waitFor(() -> feed.progressBar.getVisibility() == View.GONE);
	}

	@Test
	public void cacheButtonDownloadsThenPlaysFromDiskAndCacheTabDeletes() throws Exception {
		// Downloads started from the player need the service's binder, so it is bound before any
		// screen. It is destroyed at the end.
		ServiceController<MyService> service = startService();
		MyMediaActivity hub = openMyVideos();
		MediaInfoActivity info = openInfoPage(hub, 0);
		ActivityController<VideoBuffer> controller = play(info, -1, 330);
		final VideoBuffer player = controller.get();
		// Pausing keeps the episode from playing to its end while the download runs.
		player.playButton.performClick();
		player.cacheView.performClick();
		// Reads the database through the static instance that setUp cleared, so the record written
		// for this player is found.
		final VideoDatabase db = VideoDatabase.getInstance(player, 1);
		// Done only when the record is finished, the cache label reads 100%, and the finish
		// toast's hint text has appeared.
		waitFor(() -> db.getVideo(EPISODE1).isFinish && "100%".equals(player.cacheView.getText().toString())
				&& player.getString(R.string.finish_download).equals(
						((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_hint_msg)).getText().toString()));
		File file = new File(db.getVideo(EPISODE1).filepath);
		// The finished file must hold exactly 33 × 1024 = 33792 bytes.
		assertEquals(33 * 1024, file.length());
		player.onBackPressed();
		controller.pause().stop().destroy();
		// the finished file plays from disk
		VideoBuffer again = play(info, -1, 330).get();
		// videoUrl is private and read by reflection. Equal to the file path, it shows the player
		// chose the local copy over the network.
		Field url = MediaController.class.getDeclaredField("videoUrl");
		url.setAccessible(true);
		assertEquals(file.getPath(), url.get(again.mediaController));
		// the cached-videos tab lists it and deletes file and record, after asking
		((ViewPager) hub.findViewById(R.id.hub_pager)).setCurrentItem(2, false);
		ShadowLooper.idleMainLooper();
		CacheFragment tab = hub.cacheFragment;
		assertEquals(1, tab.adapter.getCount());
		assertEquals("西游记-第1集", tab.videos.get(0).title);
		// A long press followed by confirmation must remove the file on disk, the database record
		// and the list row.
		tab.onItemLongClick(null, null, 0, 0);
		confirm();
		assertFalse(file.exists());
		assertFalse(db.hasVideo(EPISODE1));
		assertEquals(0, tab.adapter.getCount());
		service.destroy();
	}

	@Test
	public void episodeResolvesToFinishedDownloadBeforeLookUp() throws Exception {
		// Collects whichever callback fires, in order, so each load's outcome can be told apart.
		final List<Object> results = new ArrayList<Object>();
		PlaybackListener listener = new PlaybackListener() {
			public void onPlayVideo(Video video) {
				results.add(video);
			}
			public void onPlayData(MultimediaData data) {
				results.add(data);
			}
			public void onReset() {
			}
		};
		MediaController controller = new MediaController(RuntimeEnvironment.getApplication());
		MultimediaData data = new MultimediaData();
		MultimediaData.Video item = new MultimediaData.Video();
		// a page the video look-up doesn't know: the data goes back to open the page
		item.url = "http://v.video-catalog.example/play/9/1.html";
		item.title = "x-1";
		controller.startLoad(data, item, listener);
		waitFor(() -> results.size() == 1);
		assertSame(data, results.get(0));
		// once downloaded, it resolves to its file without the look-up
		Video cached = controller.videoCache.insertVideo(item, "/sdcard/vatimo", "[]", 0, "http://v.media.example/x.mp4", "x", 9, null);
		cached.isDownload = true;
		cached.isFinish = true;
		controller.videoCache.updateProgress(cached);
		controller.startLoad(data, item, listener);
		waitFor(() -> results.size() == 2);
		// The path is directory + "/" + title + ".mp4", so "/sdcard/vatimo" and "x-1" give
		// "/sdcard/vatimo/x-1.mp4". That Video also becomes the controller's current one.
		assertEquals("/sdcard/vatimo/x-1.mp4", ((Video) results.get(1)).filepath);
		assertSame(results.get(1), controller.getCurrentVideo());
	}

	@Test
	public void volumeKeyStepsOnceMuteComesBackAndReceiversAreNotDoubled() throws Exception {
		ActivityController<VideoBuffer> controller = play(openInfoPage(openMyVideos(), 0), 0, 330);
		VideoBuffer player = controller.get();
		AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
		// From volume 5, a key down and key up together must raise it once, to 6, not twice.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// mute, a touch on the picture, unmute
		player.findViewById(R.id.btn_audio).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		player.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		player.findViewById(R.id.btn_audio).performClick();
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// the home key's receiver is there once, however often the screen comes back
		controller.pause().resume().pause().resume();
		int homeKeyReceivers = 0;
		for (ShadowApplication.Wrapper w : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
			if (w.intentFilter.hasAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				homeKeyReceivers++;
			}
		}
		assertEquals(1, homeKeyReceivers);
	}

	@Test
	public void controllerAndHttpClientOfTheirHoldersWork() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The shared HTTP client must reach the feed's more-info address and get status 200.
		assertEquals(200, HttpClientHolder.getClient().execute(new HttpGet(CatchFragment.moreInfoUrl)).getStatusLine().getStatusCode());
		// a download's progress report with no video, before any is loaded, is let by
		MediaController first = MediaController.getInstance(app);
		// A service progress message arriving before any video is loaded must be handled without
		// throwing. Draining the looper makes the receiver actually run.
		app.sendBroadcast(new Intent("servicemsg").putExtra("msg", 126).putExtra("curPosition", 10L));
		ShadowLooper.idleMainLooper();
		// released, the shared controller is made anew with a receiver of its own
		first.release();
		MediaController second = MediaController.getInstance(app);
		assertNotSame(first, second);
		second.release();
	}

	@Test
	public void nextAfterLastEpisodeIsTheFirst() throws Exception {
		final VideoBuffer player = play(openInfoPage(openMyVideos(), 0), 0, 330).get();
		// an error while offline leaves the player open, and holds back no later episode's end
		ConnectivityManager network = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = network.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = network.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Both network entries are removed to look offline while an unknown error is reported. The
		// player must stay open. The saved entries are restored afterward so later episodes can
		// load.
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		player.mediaController.onError(null, io.vov.vitamio.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(player.isFinishing());
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// the last episode picked from the player's episode list
		player.findViewById(R.id.btn_juji).performClick();
		GridView chapters = (GridView) player.findViewById(R.id.gridView1);
		chapters.getAdapter().getView(4, null, chapters).findViewById(R.id.btn_chapter).performClick();
		waitFor(() -> player.seekBar.getMax() == 370 && player.mediaController.videoView.isPlaying());
		assertEquals("西游记-第5集", text(player, R.id.tv_title));
		// Idling 380 ms passes the 370 duration, so the episode ends. The next one wraps to index
		// 0, episode 1 with duration 330, and the static currentIndex must follow.
		idleFor(380);
		waitFor(() -> player.seekBar.getMax() == 330 && player.mediaController.videoView.isPlaying());
		assertEquals("西游记-第1集", text(player, R.id.tv_title));
		assertEquals(0, VideoBuffer.currentIndex);
	}

	@Test
	public void failedDownloadReportsStopsAndCleansUp() throws Exception {
		// a media server whose answer is too short to be a video
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, 5);
				exchange.getResponseBody().write(new byte[5]);
				exchange.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			VideoDatabase db = VideoDatabase.getInstance(app, 1);
			MultimediaData.Video item = new MultimediaData.Video();
			item.url = EPISODE1;
			item.title = "西游记-第1集";
			// The download writes into this directory under external storage. The record points
			// the media address at the local server.
			File dir = new File(Environment.getExternalStorageDirectory(), "vatimo");
			dir.mkdirs();
			Video video = db.insertVideo(item, dir.getPath(), "[]", 0,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/1.mp4", "西游记", 1001, null);
			final List<Integer> reports = new ArrayList<Integer>();
			// Every message the downloader sends is recorded by its what code, delivered on the
			// main looper.
			VideoDownloader downloader = new VideoDownloader(app, video, new Handler(Looper.getMainLooper()) {
				public void handleMessage(Message message) {
					reports.add(message.what);
				}
			});
			downloader.start();
			downloader.resume();
			// Once code 17 arrives, the downloader must be marked finished and the error toast
			// shown. The partial file and the record must both be gone.
			waitFor(() -> reports.contains(17));
			assertTrue(downloader.finished);
			assertEquals("下载出错，无法继续下载！", ShadowToast.getTextOfLatestToast());
			assertFalse(new File(video.filepath).exists());
			assertFalse(db.hasVideo(EPISODE1));
		} finally {
			// The server is stopped in finally so its port is freed even when an assertion fails.
			server.stop(0);
		}
	}
}
