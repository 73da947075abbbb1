/*
 * Stand-in for the app's content servers, which can't be reached: v.portal.example (home JSON,
 * today's news, pictures), navlink.example (site list), v.video-catalog.example (hot-VOD list and
 * a series' episode list) and v.media.example (video address look-up and the media files). One
 * local HTTP server on 127.0.0.1 answers them all, choosing by the Host header and the path, from
 * the data files in stubs/content/ (read on every request). The host names resolve to 127.0.0.1
 * through stubs/hosts (-Djdk.net.hosts.file).
 */
package stub.content;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class ContentServer {

	private static final String JSON = "application/json; charset=utf-8";
	private static final Pattern IMAGE_PATH = Pattern.compile("/navlink/img/([A-Za-z0-9_-]+)\\.png");
	private static final Pattern MEDIA_PATH = Pattern.compile("/vod/media/(\\d+)/(\\d+)\\.mp4");
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

	private static HttpServer server;

	/**
	 * Starts the server once (port: system property content.port, default 80; data folder: system
	 * property content.dir, default stubs/content under the working folder). Later calls do
	 * nothing, also from another class loader of the same JVM (Robolectric sandboxes).
	 */
	public static synchronized void start() {
		if (server != null || System.getProperty("stub.content.started") != null) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("content.port", "80"));
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new IllegalStateException("content stand-in can't listen on port " + port, e);
		}
		server.createContext("/", new Handler());
		ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread thread = new Thread(r, "content-stand-in");
				thread.setDaemon(true);
				return thread;
			}
		});
		server.setExecutor(executor);
		// started from a daemon thread, so that its dispatcher thread is a daemon too and the
		// server doesn't keep the JVM alive
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				server.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.setProperty("stub.content.started", String.valueOf(port));
	}

	static class Handler implements HttpHandler {

		@Override
		public void handle(HttpExchange exchange) throws IOException {
			try {
				String host = exchange.getRequestHeaders().getFirst("Host");
				if (host == null) {
					host = "";
				}
				int colon = host.indexOf(':');
				if (colon >= 0) {
					host = host.substring(0, colon);
				}
				host = host.toLowerCase();
				String path = exchange.getRequestURI().getRawPath();
				Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
				if ("v.portal.example".equals(host)) {
					portal(exchange, path, query);
				} else if ("navlink.example".equals(host)) {
					navlink(exchange, path, query);
				} else if ("v.video-catalog.example".equals(host)) {
					catalog(exchange, path, query);
				} else if ("v.media.example".equals(host)) {
					media(exchange, path, query);
				} else {
					send(exchange, 404, "text/plain; charset=utf-8", bytes("unknown host " + host));
				}
			} catch (RuntimeException e) {
				e.printStackTrace();
				send(exchange, 500, "text/plain; charset=utf-8", bytes(String.valueOf(e)));
			} finally {
				exchange.close();
			}
		}
	}

	/** v.portal.example: /navlink/?newjson (home JSON), /navlink/todaynews.json, /navlink/img/NAME.png */
	static void portal(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		Matcher image = IMAGE_PATH.matcher(path);
		if ("/navlink/".equals(path) && query.containsKey("newjson")) {
			send(exchange, 200, JSON, readData("newjson.json"));
		} else if ("/navlink/todaynews.json".equals(path)) {
			send(exchange, 200, JSON, readData("todaynews.json"));
		} else if (image.matches()) {
			send(exchange, 200, "image/png", png(image.group(1)));
		} else {
			notFound(exchange);
		}
	}

	/** navlink.example: POST (or GET) /navlink/sitelist.php?json (site list array) */
	static void navlink(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		if ("/navlink/sitelist.php".equals(path) && query.containsKey("json")) {
			send(exchange, 200, JSON, readData("sitelist.json"));
		} else {
			notFound(exchange);
		}
	}

	/**
	 * v.video-catalog.example: /navlink/listhotvod.php?json gives the hot-VOD list
	 * {moreUrl, imageList:[series]}; with &id=N it gives series N's episode list [{name,url}]
	 * (404 for a series not in the list).
	 */
	static void catalog(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		if (!"/navlink/listhotvod.php".equals(path) || !query.containsKey("json")) {
			notFound(exchange);
			return;
		}
		String id = query.get("id");
		if (id == null) {
			send(exchange, 200, JSON, readData("hotvod.json"));
			return;
		}
		JsonObject series = findSeries(id.trim());
		if (series == null) {
			send(exchange, 404, JSON, bytes("[]"));
			return;
		}
		send(exchange, 200, JSON, bytes(series.getAsJsonArray("list").toString()));
	}

	/**
	 * v.media.example: /vod/getURL.php?url=ENCODED (an episode page address without "http://",
	 * as MediaController.encodeUrl builds it) gives {title, site, quality, files:[{bytes, size,
	 * time, seconds, ftype, furl}]} with furl the media file of that episode (404 with an empty
	 * files list for a page that is no known episode); /vod/media/SERIES/EPISODE.mp4 is that file
	 * (generated bytes; "Range: bytes=N-" answers 206 from byte N).
	 */
	static void media(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
		Matcher file = MEDIA_PATH.matcher(path);
		if ("/vod/getURL.php".equals(path) && query.get("url") != null) {
			String page = query.get("url");
			if (!page.startsWith("http://")) {
				page = "http://" + page;
			}
			JsonObject found = null;
			int index = 0;
			JsonObject foundSeries = null;
			for (JsonElement s : hotList().getAsJsonArray("imageList")) {
				JsonArray list = s.getAsJsonObject().getAsJsonArray("list");
				for (int i = 0; i < list.size(); i++) {
					if (page.equals(list.get(i).getAsJsonObject().get("url").getAsString())) {
						found = list.get(i).getAsJsonObject();
						foundSeries = s.getAsJsonObject();
						index = i + 1;
					}
				}
			}
			if (found == null) {
				send(exchange, 404, JSON, bytes("{\"files\":[]}"));
				return;
			}
			String seriesId = foundSeries.get("id").getAsString();
			int length = mediaBytes(seriesId, index).length;
			JsonObject answer = new JsonObject();
			answer.addProperty("title", foundSeries.get("title").getAsString() + " " + found.get("name").getAsString());
			answer.addProperty("site", URI.create(page).getHost());
			answer.addProperty("quality", "normal");
			JsonObject item = new JsonObject();
			item.addProperty("bytes", String.valueOf(length));
			item.addProperty("size", String.valueOf(length));
			item.addProperty("time", "00:01:00");
			item.addProperty("seconds", "60");
			item.addProperty("ftype", "mp4");
			item.addProperty("furl", "http://v.media.example/vod/media/" + seriesId + "/" + index + ".mp4");
			JsonArray files = new JsonArray();
			files.add(item);
			answer.add("files", files);
			send(exchange, 200, JSON, bytes(answer.toString()));
		} else if (file.matches()) {
			JsonObject series = findSeries(file.group(1));
			int index = Integer.parseInt(file.group(2));
			if (series == null || index < 1 || index > series.getAsJsonArray("list").size()) {
				notFound(exchange);
				return;
			}
			byte[] data = mediaBytes(file.group(1), index);
			String range = exchange.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : RANGE.matcher(range.trim());
			if (m == null || !m.matches()) {
				send(exchange, 200, "video/mp4", data);
				return;
			}
			long from = Long.parseLong(m.group(1));
			long to = data.length - 1;
			if (from >= data.length) {
				exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(exchange, 416, "text/plain; charset=utf-8", new byte[0]);
				return;
			}
			byte[] part = new byte[(int) (to - from + 1)];
			System.arraycopy(data, (int) from, part, 0, part.length);
			exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
			send(exchange, 206, "video/mp4", part);
		} else {
			notFound(exchange);
		}
	}

	static JsonObject hotList() throws IOException {
		return JsonParser.parseString(new String(readData("hotvod.json"), "UTF-8")).getAsJsonObject();
	}

	static JsonObject findSeries(String id) throws IOException {
		for (JsonElement s : hotList().getAsJsonArray("imageList")) {
			if (s.getAsJsonObject().get("id").getAsString().equals(id)) {
				return s.getAsJsonObject();
			}
		}
		return null;
	}

	/** The media file of an episode: a text line naming it, then filler; 32 KB + 1 KB per episode number. */
	static byte[] mediaBytes(String seriesId, int index) throws UnsupportedEncodingException {
		// Unlike the real media files, these bytes are not an MP4 container. They start with a
		// plain text line and continue with a computed byte pattern, so a player can't decode them
		// even though they are sent as video/mp4.
		byte[] data = new byte[32 * 1024 + 1024 * index];
		byte[] head = bytes("STUB MEDIA series=" + seriesId + " episode=" + index + "\n");
		System.arraycopy(head, 0, data, 0, head.length);
		for (int i = head.length; i < data.length; i++) {
			data[i] = (byte) (i * 31 + index);
		}
		return data;
	}

	/** A 48x48 PNG of one solid colour taken from the name. */
	static byte[] png(String name) throws IOException {
		int rgb = name.hashCode() & 0xffffff;
		int size = 48;
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(raw);
		for (int y = 0; y < size; y++) {
			deflater.write(0);
			for (int x = 0; x < size; x++) {
				deflater.write(rgb >> 16);
				deflater.write(rgb >> 8);
				deflater.write(rgb);
			}
		}
		deflater.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		writeInt(header, size);
		writeInt(header, size);
		header.write(new byte[] { 8, 2, 0, 0, 0 });
		chunk(out, "IHDR", header.toByteArray());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		writeInt(out, data.length);
		byte[] typeBytes = type.getBytes("US-ASCII");
		out.write(typeBytes);
		out.write(data);
		CRC32 crc = new CRC32();
		crc.update(typeBytes);
		crc.update(data);
		writeInt(out, (int) crc.getValue());
	}

	static void writeInt(ByteArrayOutputStream out, int value) {
		out.write(value >>> 24);
		out.write(value >>> 16);
		out.write(value >>> 8);
		out.write(value);
	}

	static byte[] readData(String name) throws IOException {
		File dir = new File(System.getProperty("content.dir", "stubs/content"));
		return Files.readAllBytes(new File(dir, name).toPath());
	}

	static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return query;
	}

	static byte[] bytes(String text) throws UnsupportedEncodingException {
		return text.getBytes("UTF-8");
	}

	static void notFound(HttpExchange exchange) throws IOException {
		send(exchange, 404, "text/plain; charset=utf-8", bytes("not found"));
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
