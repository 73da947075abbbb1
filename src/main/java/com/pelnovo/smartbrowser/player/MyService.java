/*
 * Holds one VideoDownloader per videoId in a map that CacheBinder's methods add to, toggle and
 * remove from. It turns each downloader's events into broadcasts through sendServiceMessage.
 * onCreate starts StartupThread, and the running flag keeps the polling and battery threads
 * looping. onDestroy clears that flag, stops every downloader and unregisters the receiver if one
 * was registered.
 */
package com.pelnovo.smartbrowser.player;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.Video;

import io.vov.vitamio.Vitamio;

import java.util.HashMap;
import java.util.Map;

/**
 * The background service: caches videos (one VideoDownloader each, keyed by videoId), prepares
 * the renderer, and sends the player its ticks: "mediaplayaction" every second, "electricmsg"
 * with the battery level, and "servicemsg" for each download event.
 */
public class MyService extends Service implements VideoActionListener {

	public static long totalBytes;
	public static long downloadedBytes;

	NotificationManager notificationManager;
	BroadcastReceiver downloadReceiver;

	// Battery level in tens of percent (0..10), as BatteryWifiReceiver shows it.
	int batteryLevel = 10;
	/**
	 * Read by the looping threads; cleared in onDestroy, so each loop exits after its current
	 * sleep.
	 */
	boolean running = true;

	/**
	 * Keyed by video.videoId; an entry lasts from the first addToCache until remove, stopCaching
	 * or onDestroy.
	 */
	private final Map<String, VideoDownloader> downloaders = new HashMap<String, VideoDownloader>();
	private final IBinder binder = new CacheBinder();

	@Override
	public void onCreate() {
		super.onCreate();
		new StartupThread(this).start();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		running = false;
		for (VideoDownloader downloader : downloaders.values()) {
			downloader.stop();
		}
		downloaders.clear();
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
		super.onDestroy();
	}

	class CacheBinder extends Binder implements VideoCacheInterface {

		/**
		 * The first call for a video starts caching it; later calls pause and resume it in turn.
		 * Must be called on a thread with a Looper (the downloader creates a Handler).
		 */
		@Override
		public void addToCache(Video video, Handler handler) {
			// First call: no entry, so a downloader is made, started and resumed. Second call: not
			// paused, so it pauses. Third call: paused, so it resumes.
			VideoDownloader downloader = downloaders.get(video.videoId);
			if (downloader == null) {
				downloader = new VideoDownloader(MyService.this, video, handler);
				downloader.setListener(MyService.this);
				downloaders.put(video.videoId, downloader);
				downloader.start();
				downloader.resume();
			} else if (downloader.paused) {
				downloader.resume();
			} else {
				downloader.pause();
			}
			// isPause takes the downloader's flag after the toggle and is stored through
			// VideoDatabase.
			video.isPause = downloader.paused;
			VideoDatabase.getInstance(MyService.this, 1).updatePauseState(video);
		}

		@Override
		public void stopCaching(Video video) {
			remove(video);
		}

		@Override
		public void remove(Video video) {
			// Removed from the map first, so a later addToCache for this video starts a new
			// downloader; an unknown video is ignored.
			VideoDownloader downloader = downloaders.remove(video.videoId);
			if (downloader != null) {
				downloader.stop();
			}
		}
	}

	/**
	 * curPosition carries a byte count: 0 for start and pause, the downloaded bytes for progress,
	 * and filesize for finish.
	 */
	private void sendServiceMessage(int msg, Video video, long curPosition) {
		Intent intent = new Intent(PlayerConstants.serviceAction);
		intent.putExtra("msg", msg);
		intent.putExtra("video", video);
		intent.putExtra("curPosition", curPosition);
		sendBroadcast(intent);
	}

	// VideoActionListener: the downloader's events, passed on to the player as "servicemsg".

	@Override
	public void onDownloadStart(Video video) {
		sendServiceMessage(PlayerConstants.SERVICE_DOWNLOAD_START, video, 0);
	}

	@Override
	public void onDownloadPause(Video video) {
		sendServiceMessage(PlayerConstants.SERVICE_DOWNLOAD_PAUSE, video, 0);
	}

	@Override
	public void onProgress(Video video, long downloadedBytes) {
		sendServiceMessage(PlayerConstants.SERVICE_DOWNLOAD_PROGRESS, video, downloadedBytes);
	}

	@Override
	public void onDownloadFinish(Video video) {
		sendServiceMessage(PlayerConstants.SERVICE_DOWNLOAD_FINISH, video, video.filesize);
	}

	/**
	 * Keeps the battery level; StartupThread registers it for "downloadtask" and
	 * BATTERY_CHANGED.
	 */
	class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
				// Level 57 on scale 100 gives 57 * 10 / 100 = 5 by integer division; a missing
				// level reads 0 and a missing scale 100.
				int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
				int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
				// A zero or negative scale keeps the last level instead of dividing by it.
				if (scale > 0) {
					batteryLevel = level * 10 / scale;
				}
			}
		}
	}

	/**
	 * Prepares the renderer once, then sets "decode" in the "config" preferences, which the
	 * player checks before it plays.
	 */
	class VitamioInitThread extends Thread {

		@Override
		public void run() {
			// If initialization fails, the flag is left as it was and nothing here tries again.
			if (Vitamio.initialize(getApplicationContext())) {
				getSharedPreferences("config", Context.MODE_PRIVATE).edit()
						.putBoolean("decode", true).commit();
			}
		}
	}

	/**
	 * Once a second, asks the player to show its position.
	 */
	class PlaybackPollThread extends Thread {

		@Override
		public void run() {
			while (running) {
				sendBroadcast(new Intent(PlayerConstants.mediaPlayAction));
				try {
					// An interrupt is printed and the loop goes on; only running ends it.
					sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Every five seconds, sends the player the battery level.
	 */
	class BatteryReportThread extends Thread {

		@Override
		public void run() {
			while (running) {
				Intent intent = new Intent(PlayerConstants.electricAction);
				intent.putExtra("msg", PlayerConstants.MSG_BATTERY_LEVEL);
				intent.putExtra("level", batteryLevel);
				sendBroadcast(intent);
				try {
					sleep(5000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
