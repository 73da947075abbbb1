/*
 * Runs the static helpers of BrowserUtils under Robolectric, checking each against a known input
 * and output. The form POST is sent to a loopback JDK HttpServer that echoes the request method
 * and the raw body, so the encoding can be compared exactly. The refresh gate and the network
 * checks take the Robolectric application context held in the shared field. The network checks are
 * driven by the shadow ConnectivityManager's stored network entries.
 */
package com.example.jcweb.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BrowserUtilsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void md5HashIsLowerCaseHex() {
		// A known MD5 vector and a zero-length input: both must come back as 32 lowercase hex
		// digits.
		assertEquals("900150983cd24fb0d6963f7d28e17f72", BrowserUtils.md5Hash("abc"));
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", BrowserUtils.md5Hash(""));
	}

	@Test
	public void postFormSendsTheFieldsAndReturnsTheBody() throws Exception {
		// Port 0 lets the system pick a free port, which is read back through
		// getAddress().getPort() when the URL is built.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws java.io.IOException {
				// Drains the request body in 256-byte chunks and replies with "METHOD body", so
				// one equality checks both the verb and the encoded fields.
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[256];
				int n;
				while ((n = in.read(buffer)) != -1) {
					body.write(buffer, 0, n);
				}
				byte[] reply = (exchange.getRequestMethod() + " " + body).getBytes("UTF-8");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
			}
		});
		server.start();
		try {
			// LinkedHashMap keeps insertion order, so the expected body always reads movid first
			// and IMEI second.
			Map<String, String> params = new LinkedHashMap<String, String>();
			params.put("movid", "42");
			params.put("IMEI", "a b&c");
			String reply = BrowserUtils.postForm(
					"http://localhost:" + server.getAddress().getPort() + "/", params);
			// Form encoding turns the space into '+' and the '&' into %26, so "a b&c" arrives as
			// "a+b%26c" and cannot split into a third field.
			assertEquals("POST movid=42&IMEI=a+b%26c", reply);
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			server.stop(0);
		}
		try {
			// Any exception counts as a pass; only a normal return fails the test.
			BrowserUtils.postForm("", new LinkedHashMap<String, String>());
			fail("a blank address can't be posted to");
		} catch (Exception expected) {
		}
	}

	@Test
	public void shouldRefreshByTimeIsDueOncePerKey() {
		// The first call for a key is due and an immediate second call is not, while a different
		// key keeps its own timing.
		assertTrue(BrowserUtils.shouldRefreshByTime("HomeFragment", context));
		assertFalse(BrowserUtils.shouldRefreshByTime("HomeFragment", context));
		assertTrue(BrowserUtils.shouldRefreshByTime("SiteFragment", context));
	}

	@Test
	public void formatDurationShowsHoursOnlyFromOneHour() {
		// 3599 s is 59 min 59 s and stays as mm:ss. 3605 s is 1 h 0 min 5 s, so it switches to
		// hh:mm:ss.
		assertEquals("00:00", BrowserUtils.formatDuration(0L));
		assertEquals("59:59", BrowserUtils.formatDuration(3599));
		assertEquals("01:00:05", BrowserUtils.formatDuration(3605));
	}

	@Test
	public void networkChecksFollowTheConnection() {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Both the active network and the wifi entry are set, so every lookup either check makes
		// sees the same state.
		shadowOf(manager).setActiveNetworkInfo(wifi);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		assertTrue(BrowserUtils.isAnyNetworkConnected(context));
		assertTrue(BrowserUtils.isMobileOrWifiConnected(context));

		NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
		shadowOf(manager).setActiveNetworkInfo(down);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
		// With mobile removed and wifi disconnected, both checks must report false instead of
		// failing on the missing entry.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertFalse(BrowserUtils.isAnyNetworkConnected(context));
		assertFalse(BrowserUtils.isMobileOrWifiConnected(context));
	}
}
