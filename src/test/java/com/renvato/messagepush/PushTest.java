package com.renvato.messagepush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import acr.browser.barebones.databases.AddCatchVideo;
import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.DeleteCatchVideo;
import app.browser.barebones.activities.BrowserActivity;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;

import com.baidu.frontia.api.FrontiaPush;
import com.pelnovo.smartbrowser.player.MyMediaActivity;
import com.pelnovo.smartbrowser.state.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import haomiao.browser.skydog.R;
import stub.content.ContentServer;

/**
 * Push messages through the Frontia stand-in: the bind at start and its pending syncs,
 * a message's toast and menu bubble, a notification click.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * Holds every byte written to System.err since this test started; logged() and the bind test
	 * search its text.
	 */
	private final ByteArrayOutputStream err = new ByteArrayOutputStream();
	private PrintStream oldErr;
	private Application app;

	@Before
	public void startStandInAndCaptureLog() {
		ContentServer.start();
		app = RuntimeEnvironment.getApplication();
		// Kept so that restoreLog can put the stream back, and so that the tee can still write
		// output to it.
		oldErr = System.err;
		// printStackTrace is the app's failure log (System.err goes to the log on a device)
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				err.write(b);
				// Each byte also goes to the old stream, so the output still shows while the test
				// captures it.
				oldErr.write(b);
			}
		}, true));
	}

	@After
	public void restoreLog() {
		System.setErr(oldErr);
	}

	/** Polls up to 10 s for the text in the failure log. */
	private boolean logged(String text) throws InterruptedException {
		// Each round also idles the main looper, so work posted back to the main thread can run
		// while the test waits for a background task's output.
		for (int i = 0; i < 200 && !err.toString().contains(text); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Checks once more after the loop, so text written during the last sleep still counts.
		return err.toString().contains(text);
	}

	@Test
	public void bindAtStartStoresIdsAndSyncsPendingFollows() throws Exception {
		// The cast fails with ClassCastException unless the test's application is a
		// DemoApplication.
		DBOpenHelper db = ((DemoApplication) app).getDbHelper();
		// One pending add row and one pending delete row, which the bind at start should try to
		// sync.
		db.getAddCatchVideoDao().create(new AddCatchVideo("imei", "1001"));
		db.getDeleteCatchVideoDao().create(new DeleteCatchVideo("imei", "1002"));
		Robolectric.buildActivity(BrowserActivity.class).setup();
		// Idling delivers the queued bind broadcast, so the ids are stored before the checks
		// below.
		ShadowLooper.idleMainLooper();

		SharedPreferences ids = app.getSharedPreferences("frontia_push", 0);
		assertNotNull(ids.getString("user_id", null));
		assertEquals(ids.getString("user_id", null), AppConfig.getInstance().userId);
		assertEquals(ids.getString("channel_id", null), AppConfig.getInstance().channelId);
		assertTrue(logged("at com.renvato.messagepush.AddCatchVideoSyncTask.run"));
		assertTrue(logged("at com.renvato.messagepush.DeleteCatchVideoSyncTask.run"));
		// A plain contains is enough here, because the two logged calls above have already waited
		// for both tasks.
		assertTrue(err.toString().contains("java.net.MalformedURLException"));
		// the failed posts leave the pending rows for the next sync
		assertEquals(1, db.getAddCatchVideoDao().countOf());
		assertEquals(1, db.getDeleteCatchVideoDao().countOf());
	}

	private View openMenu(BrowserActivity activity) {
		activity.findViewById(R.id.browser_menu).performClick();
		ShadowLooper.idleMainLooper();
		// Robolectric records each popup that is shown; the one the menu click just opened is the
		// latest.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	@Test
	public void messageShowsToastAndBubbleUntilMyVideosOpens() {
		BrowserActivity activity = Robolectric.buildActivity(BrowserActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		// Before any message arrives, the bubble is hidden.
		assertEquals(View.GONE, openMenu(activity).findViewById(R.id.menu_item_video_bubble).getVisibility());
		activity.findViewById(R.id.browser_menu).performClick();

		FrontiaPush.sendMessage(app, "新剧更新", null);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("新剧更新"));
		View menu = openMenu(activity);
		assertEquals(View.VISIBLE, menu.findViewById(R.id.menu_item_video_bubble).getVisibility());

		// Robolectric does not launch started activities itself, so the test reads the intent and
		// builds MyMediaActivity from it below.
		menu.findViewById(R.id.menu_item_video).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyMediaActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(MyMediaActivity.class, next).setup();
		// The bubble is hidden again once MyMediaActivity has been set up.
		assertEquals(View.GONE, openMenu(activity).findViewById(R.id.menu_item_video_bubble).getVisibility());
	}

	@Test
	public void notificationClickOpensMyVideos() {
		Robolectric.buildActivity(BrowserActivity.class).setup();
		ShadowLooper.idleMainLooper();
		FrontiaPush.clickNotification(app, "新剧", "西游记 更新到第5集", null);
		ShadowLooper.idleMainLooper();
		// The start is read from the application's queue, not an activity's, because the broadcast
		// reaches the receiver with the application as its context.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MyMediaActivity.class.getName(), next.getComponent().getClassName());
		Robolectric.buildActivity(MyMediaActivity.class, next).setup();
	}

	@Test
	public void bindAnswerAndMessageRules() {
		MyPushMessageReceiver receiver = new MyPushMessageReceiver();
		SharedPreferences bind = PreferenceManager.getDefaultSharedPreferences(app);
		// AppConfig is a singleton, so values left by earlier tests are cleared before the checks.
		AppConfig.getInstance().userId = null;
		AppConfig.getInstance().channelId = null;
		// a failed bind stores nothing
		receiver.onBind(app, 30607, "app", "u1", "c1", "r1");
		assertNull(AppConfig.getInstance().userId);
		assertFalse(bind.getBoolean("bind_flag", false));
		// Error code 0 is a successful bind: both ids go to AppConfig and bind_flag becomes true.
		receiver.onBind(app, 0, "app", "u2", "c2", "r2");
		assertEquals("u2", AppConfig.getInstance().userId);
		assertEquals("c2", AppConfig.getInstance().channelId);
		assertTrue(bind.getBoolean("bind_flag", false));
		// a message with a broken custom content still sets the bubble flag
		receiver.onMessage(app, "m", "{broken");
		assertTrue(app.getSharedPreferences("updatecircle", Context.MODE_PRIVATE).getBoolean("mediainfo", false));
	}
}
