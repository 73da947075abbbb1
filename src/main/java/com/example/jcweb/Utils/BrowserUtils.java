/*
 * Static helpers for network state, screen size and brightness, time and duration text, a per-key
 * refresh throttle, MD5 hashing, a blocking form POST and null-tolerant stream closing. Only
 * shouldRefreshByTime keeps state, in the "refreshtime" preferences file. postForm blocks on
 * network I/O, so it must be called off the UI thread.
 */
package com.example.jcweb.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Static helpers shared by the browser, the start page and the player.
 */
public class BrowserUtils {

	/** How long fetched data stays fresh before shouldRefreshByTime asks for it again: one hour. */
	private static final long REFRESH_INTERVAL = 60 * 60 * 1000L;

	/**
	 * A missing manager and no active network both count as not connected.
	 */
	public static boolean isAnyNetworkConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Only the Wi-Fi and mobile types are checked, so another transport can give false here while
	 * isAnyNetworkConnected gives true.
	 */
	public static boolean isMobileOrWifiConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo wifi = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		return (wifi != null && wifi.isConnected()) || (mobile != null && mobile.isConnected());
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}

	/** The system's screen brightness, 0 to 255. */
	public static int getScreenBrightness(Context context) {
		// Falls back to 255, full brightness, when the setting cannot be read.
		return Settings.System.getInt(context.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS, 255);
	}

	/** 0 sets manual brightness, 1 automatic. */
	public static void setScreenBrightnessMode(Context context, int mode) {
		// Writing system settings needs the write-settings permission; a failure is only logged.
		try {
			Settings.System.putInt(context.getContentResolver(),
					Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Sets this window's brightness, 0 to 255. */
	public static void applyWindowBrightness(int brightness, Activity activity) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// The value is clamped to 1–255 before scaling, so 0 never darkens the window completely.
		// For example, 128 gives 128/255, about 0.50, and 300 gives 1.0.
		lp.screenBrightness = Math.max(1, Math.min(brightness, 255)) / 255f;
		activity.getWindow().setAttributes(lp);
	}

	public static long getNetworkTrafficBytes() {
		long bytes = TrafficStats.getTotalRxBytes();
		// Bytes received on all interfaces since boot. A device without support reports 0 instead
		// of UNSUPPORTED.
		return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
	}

	/** The clock shown in the player: hours and minutes. */
	public static String getCurrentDate() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
	}

	public static long getCurrentTimeMillis() {
		return System.currentTimeMillis();
	}

	/** Seconds as mm:ss, or hh:mm:ss from one hour on. */
	public static String formatDuration(long seconds) {
		// Example: 3725 s gives 1 h, 2 min, 5 s, so "01:02:05"; 125 s gives "02:05".
		long hours = seconds / 3600;
		long minutes = seconds % 3600 / 60;
		long secs = seconds % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, secs);
	}

	public static boolean isExternalStorageMounted() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * True when the data under this key was never fetched or is older than REFRESH_INTERVAL; it
	 * then counts as fetched from now on.
	 */
	public static boolean shouldRefreshByTime(String key, Context context) {
		SharedPreferences prefs = context.getSharedPreferences("refreshtime", Context.MODE_PRIVATE);
		long now = System.currentTimeMillis();
		long last = prefs.getLong(key, 0);
		// A stored 0 means never fetched. Example: last 1,000,000 and now 2,000,000 differ by
		// 1,000,000 ms, which is under 3,600,000, so the result is false. At now 4,700,000 the gap
		// is 3,700,000, so the new time is stored and the result is true.
		if (last != 0 && now - last < REFRESH_INTERVAL) {
			return false;
		}
		// The time is stored at the moment of asking, so a caller that gets true must refresh; an
		// immediate second call gives false.
		prefs.edit().putLong(key, now).commit();
		return true;
	}

	/** An address as a list shows it: without its scheme. */
	public static String sanitizeString(String url) {
		if (url == null) {
			return "";
		}
		return url.replaceFirst("^(?i)https?://", "");
	}

	/** Lower-case hex MD5 of the text's UTF-8 bytes. */
	public static String md5Hash(String text) {
		try {
			// A null text also ends up as IllegalStateException, because its exception is caught
			// and wrapped with the rest.
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
				// exactly two hex digits; for example, -1 gives ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Posts the fields as a url-encoded form and returns the response body. */
	public static String postForm(String url, Map<String, String> params) throws Exception {
		StringBuilder form = new StringBuilder();
		// Keys and values are URL-encoded in UTF-8 and joined with &. A null value becomes the
		// text "null" through String.valueOf.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Ten-second connect and read timeouts. A timeout or an error status throws out of
			// getInputStream or read, and finally still disconnects.
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			// The whole response is decoded as UTF-8, whatever charset the server declares.
			return body.toString("UTF-8");
		} finally {
			connection.disconnect();
		}
	}

	/** Closes a stream that may not have been opened (null), once it has been read or failed. */
	public static void closeStream(InputStream stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
