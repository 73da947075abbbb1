/*
 * Exercises the JavaScript bridge that each tab exposes to pages, calling it directly through the
 * Robolectric shadow of the current tab rather than from script. Before each test, System.err is
 * replaced with a tee into a buffer, so failures the app reports through printStackTrace can be
 * asserted on, and the After hook puts the old stream back. The play test follows the started
 * player intent into a real VideoBuffer activity and checks both ways back. The follow test seeds
 * the database, calls the bridge, then polls the captured log and checks which rows remain.
 */
package app.browser.barebones.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.VideoInfos;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelnovo.smartbrowser.player.VideoBuffer;
import com.renvato.messagepush.DemoApplication;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import haomiao.browser.skydog.R;
import stub.content.ContentServer;

/**
 * The page bridge: a page's play, follow and unfollow calls through the
 * jsCallHandler object every tab carries.
 */
@RunWith(RobolectricTestRunner.class)
public class PageBridgeTest {
	/**
	 * Used both as the opened address and as the play entry's url, so the bridge call refers to
	 * the very page the tab is showing.
	 */
	private static final String PAGE = "http://v.video-catalog.example/play/1001/1.html";
	/**
	 * JUnit makes a new test object per method, so each test starts with an empty capture;
	 * logged() searches its whole text.
	 */
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream oldErr;
	private BrowserActivity activity;

	@Before
	public void startBrowser() {
		oldErr = System.err;
		// printStackTrace is the app's failure log (System.err goes to the log on a device)
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				err.write(b);
				oldErr.write(b);
			}
		}, true));
		ContentServer.start();
		// Storage is reported as mounted before the activity is created, so code that checks the
		// storage state at startup sees it available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		// Runs whatever setup posted to the main thread before any test step.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void restoreLog() {
		System.setErr(oldErr);
	}

	/** The bridge object as a page reaches it: the current tab's window.jsCallHandler. */
	private JsCallbackHandler bridge() {
		// The cast assumes the tab registered a JsCallbackHandler under NAME; if it did not, the
		// lookup yields nothing and the test fails at its first bridge call.
		return (JsCallbackHandler) shadowOf(activity.currentTab).getJavascriptInterface(JsCallbackHandler.NAME);
	}

	@Test
	public void playCallOpensPlayerAndClosingItGoesBack() throws Exception {
		activity.openUrl(PAGE);
		// A visible background means the page view is showing rather than the start page in
		// mViewPager; the same pair is checked the other way after back.
		assertEquals(View.VISIBLE, activity.background.getVisibility());
		// One playlist entry at chapter 0, picked by index 0; its title is the text the player's
		// title view must show further down.
		bridge().playVideo("{\"id\":1001,\"movieid\":1001,\"index\":0,\"title\":\"西游记\",\"url\":\"" + PAGE
				+ "\",\"playlist\":[{\"url\":\"" + PAGE + "\",\"title\":\"第1集\",\"chapter\":0}]}");
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoBuffer.class.getName(), play.getComponent().getClassName());
		assertTrue(play.getBooleanExtra("back", false));

		// what MyService sets once the renderer is ready (its start thread waits 5 s first)
		activity.getSharedPreferences("config", 0).edit().putBoolean("decode", true).commit();
		VideoBuffer player = Robolectric.buildActivity(VideoBuffer.class, play).setup().get();
		TextView title = (TextView) player.findViewById(R.id.tv_title);
		// Polls at most 200 times 50 ms, about 10 s, idling the looper each pass so the player's
		// posted title update can run; it stops as soon as the title matches.
		for (int i = 0; i < 200 && !"第1集".equals(title.getText().toString()); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertEquals("第1集", title.getText().toString());
		player.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
		// the page had no earlier one: back leads to the start page
		assertEquals(View.GONE, activity.background.getVisibility());
		assertEquals(View.VISIBLE, activity.mViewPager.getVisibility());

		// one back press on the player's loading dialog closes it and goes back once
		final int[] backs = new int[1];
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				backs[0]++;
			}
		}, new IntentFilter("com.goback.broad"));
		player = Robolectric.buildActivity(VideoBuffer.class, play).setup().get();
		// The loading dialog is the last one shown while the second player was being set up.
		Dialog loading = ShadowDialog.getLatestDialog();
		// Down and up together make one full key press; the count of 1 below shows the back
		// broadcast is sent once per press, not per event.
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertTrue(player.isFinishing());
		assertEquals(1, backs[0]);
	}

	/** Polls up to 10 s for the text in the failure log. */
	private boolean logged(String text) throws InterruptedException {
		// Rebuilds the buffer text on each pass, at most 200 passes of 50 ms.
		for (int i = 0; i < 200 && !err.toString().contains(text); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		return err.toString().contains(text);
	}

	@Test
	public void followAndUnfollowAreKeptAndTheirPostsFailOnBlankAddress() throws Exception {
		// The same helper the bridge tasks write through, taken from the application.
		DBOpenHelper db = ((DemoApplication) activity.getApplication()).getDbHelper();
		// Row 1002 is followed beforehand, so the unfollow call has an existing row to switch off
		// rather than a new one.
		VideoInfos followed = new VideoInfos();
		followed.id = 1002;
		followed.isCatch = true;
		db.getVideoInfosDao().create(followed);
		activity.openUrl(PAGE);
		bridge().addCatchVideo("{\"id\":1001,\"title\":\"西游记\"}");
		bridge().deleteCatchVideo("{\"id\":1002,\"title\":\"三国演义\"}");
		// Frames from both tasks' run methods in the trace show that each post failed inside its
		// task instead of returning normally.
		assertTrue(logged("at app.browser.barebones.activities.AddCatchVideoTask.run"));
		assertTrue(logged("at app.browser.barebones.activities.DeleteCatchVideoRecordTask.run"));
		assertTrue(err.toString().contains("java.net.MalformedURLException"));
		// After the failed posts neither pending table keeps a row.
		assertEquals(0, db.getAddCatchVideoDao().countOf());
		assertEquals(0, db.getDeleteCatchVideoDao().countOf());
		// my videos' followed series: the page's one, and the unfollowed row is the same row, off
		assertEquals(2, db.getVideoInfosDao().countOf());
		List<VideoInfos> caught = db.getVideoInfosDao().queryForEq("isCatch", true);
		assertEquals(1, caught.size());
		assertEquals("西游记", caught.get(0).title);
		assertNotNull(caught.get(0).catchTime);
		// The bridge calls leave the tab on the page it had.
		assertEquals(PAGE, shadowOf(activity.currentTab).getLastLoadedUrl());
	}
}
