// Stand-in for Vitamio's io.vov.vitamio.widget.VideoView (a native video renderer, not served by
// any registry). It decodes no picture (it draws a black area) but plays like a player, so that the
// app's player runs:
// - setVideoURI(uri) opens the media on a background thread: a local file (no scheme, or "file:")
//   must exist; an http(s) address must answer with a status below 400. If not, the error listener
//   gets onError(mp, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0).
// - Duration rule: the media's length in bytes played at a fixed 100 KB (102400 bytes) per second,
//   duration ms = bytes * 1000 / 102400. The length is the file's length, or the HTTP response's
//   Content-Length (its body is counted when the header is missing).
// - Once open, onPrepared is posted to the main looper, then the buffer is reported filled
//   (onInfo MEDIA_INFO_BUFFERING_START, then MEDIA_INFO_BUFFERING_END), as Vitamio reports before
//   it plays. Nothing starts by itself: start() does.
// - While started, the position advances with SystemClock.uptimeMillis(); seekTo moves it (a seek
//   before the media is prepared is kept for it); on reaching the duration playback stops and the
//   completion listener gets onCompletion. start() at the end plays again from 0.
// - getDuration() is -1 until the media is prepared, as in Vitamio.
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoView extends View {
	private static final long BYTES_PER_SECOND = 100 * 1024;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MediaPlayer mediaPlayer;
	private MediaPlayer.OnPreparedListener onPreparedListener;
	private MediaPlayer.OnCompletionListener onCompletionListener;
	private MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	// Bumped by every open and stop, so that answers for an older open are dropped.
	private int generation;
	private boolean prepared;
	private boolean playing;
	private long duration = -1;
	// The position at startTime while playing, otherwise the current position.
	private long position;
	private long startTime;

	private final Runnable completion = new Runnable() {
		@Override
		public void run() {
			if (!playing) {
				return;
			}
			playing = false;
			position = duration;
			if (onCompletionListener != null) {
				onCompletionListener.onCompletion(mediaPlayer);
			}
		}
	};

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mediaPlayer = new MediaPlayer(context);
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
		onPreparedListener = listener;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
		onCompletionListener = listener;
	}

	public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
		onErrorListener = listener;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
		onInfoListener = listener;
	}

	/** The stand-in reads no stream ahead, so it has no buffer to size. */
	public void setBufferSize(int bufferSize) {
	}

	public void setVideoURI(final Uri uri) {
		stopPlayback();
		final int openGeneration = generation;
		new Thread() {
			@Override
			public void run() {
				long length;
				try {
					length = measure(uri);
				} catch (Exception e) {
					length = -1;
				}
				handler.post(new Event(openGeneration, 0, length));
			}
		}.start();
	}

	public void start() {
		if (!prepared || playing) {
			return;
		}
		if (position >= duration) {
			position = 0;
		}
		playing = true;
		startTime = SystemClock.uptimeMillis();
		handler.postDelayed(completion, duration - position);
	}

	public void pause() {
		if (!playing) {
			return;
		}
		position = getCurrentPosition();
		playing = false;
		handler.removeCallbacks(completion);
	}

	public boolean isPlaying() {
		return playing;
	}

	public void seekTo(long msec) {
		if (prepared) {
			msec = Math.max(0, Math.min(msec, duration));
		}
		position = msec;
		startTime = SystemClock.uptimeMillis();
		if (playing) {
			handler.removeCallbacks(completion);
			handler.postDelayed(completion, duration - position);
		}
	}

	public long getCurrentPosition() {
		if (playing) {
			return Math.min(duration, position + SystemClock.uptimeMillis() - startTime);
		}
		return position;
	}

	public long getDuration() {
		return prepared ? duration : -1;
	}

	public void stopPlayback() {
		generation++;
		handler.removeCallbacks(completion);
		prepared = false;
		playing = false;
		duration = -1;
		position = 0;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
	}

	/** The media's length in bytes; throws when it can't be opened. */
	private static long measure(Uri uri) throws IOException {
		String scheme = uri.getScheme();
		if ("http".equals(scheme) || "https".equals(scheme)) {
			HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
			try {
				int code = connection.getResponseCode();
				if (code >= 400) {
					throw new IOException("HTTP " + code + " for " + uri);
				}
				String header = connection.getHeaderField("Content-Length");
				if (header != null) {
					return Long.parseLong(header.trim());
				}
				InputStream in = connection.getInputStream();
				long count = 0;
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) != -1) {
					count += n;
				}
				in.close();
				return count;
			} finally {
				connection.disconnect();
			}
		}
		File file = new File(uri.getPath());
		if (!file.isFile()) {
			throw new FileNotFoundException(uri.toString());
		}
		return file.length();
	}

	/** An answer of the player, run on the main looper: 0 = opened (length < 0: failed), else an info code. */
	private class Event implements Runnable {
		private final int eventGeneration;
		private final int what;
		private final long length;

		Event(int eventGeneration, int what, long length) {
			this.eventGeneration = eventGeneration;
			this.what = what;
			this.length = length;
		}

		@Override
		public void run() {
			if (eventGeneration != generation) {
				return;
			}
			if (what != 0) {
				if (onInfoListener != null) {
					onInfoListener.onInfo(mediaPlayer, what, 0);
				}
				return;
			}
			if (length < 0) {
				if (onErrorListener != null) {
					onErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
				return;
			}
			prepared = true;
			duration = length * 1000 / BYTES_PER_SECOND;
			position = Math.max(0, Math.min(position, duration));
			if (onPreparedListener != null) {
				onPreparedListener.onPrepared(mediaPlayer);
			}
			handler.post(new Event(eventGeneration, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
			handler.post(new Event(eventGeneration, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0));
		}
	}
}
