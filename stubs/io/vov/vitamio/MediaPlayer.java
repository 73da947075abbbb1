// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer (a native video decoder, not served by any
// registry). The app only receives it in its listener callbacks and reads its MEDIA_INFO codes;
// the playback itself is simulated by the stand-in io.vov.vitamio.widget.VideoView.
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {
	public static final int MEDIA_ERROR_UNKNOWN = 1;
	public static final int MEDIA_INFO_BUFFERING_START = 701;
	public static final int MEDIA_INFO_BUFFERING_END = 702;
	/** extra = download rate in KB/s. */
	public static final int MEDIA_INFO_DOWNLOAD_RATE_CHANGED = 901;

	public MediaPlayer(Context context) {
	}

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}
}
