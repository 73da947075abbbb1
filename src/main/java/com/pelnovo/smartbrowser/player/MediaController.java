/*
 * Drives one Vitamio VideoView for the current video, choosing between a partly downloaded local
 * file and the remote url, and passes every player and download event to a UI Handler as Message
 * objects. getInstance makes the shared controller. The caller then sets the view with
 * setVideoView, binds the listeners with bindPlayerListeners, sets the Handler and calls
 * startLoad. Broadcasts with action "servicemsg" carry download progress, and "mediaplayaction"
 * broadcasts act as ticks that push the current position. playMode, firstLoad, switching and
 * hasError are shared by the player callbacks and decide whether a completion ends the video or
 * hands playback from the file to the url.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.utilities.ScreenListener;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.example.jcweb.Utils.BrowserUtils;
import com.example.jcweb.database.VideoDatabase;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import haomiao.browser.skydog.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.net.URLEncoder;

public class MediaController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
	/**
	 * Set by onError and cleared by onPrepared; while it is true, onCompletion returns at once, so
	 * a completion that follows an error does not advance the playlist.
	 */
	private boolean hasError;
	VideoDatabase videoCache;
	private String videoUrl;
	Video video;
	PlaybackListener playbackCallback;
	/**
	 * The downloaded share of the video, expressed as a playback position in milliseconds and sent
	 * as the secondary progress.
	 */
	private int currentProgress;
	/**
	 * True until the first onPrepared of a video. It decides whether playCurrent picks the source
	 * itself, and whether onPrepared resets the UI or restores a saved position.
	 */
	public boolean firstLoad = true;
	/**
	 * True while buffering or while the source is being changed; position ticks in the receiver
	 * are dropped while it holds.
	 */
	private boolean switching;
	/**
	 * Set at the first buffering end; position ticks are ignored before that.
	 */
	private boolean started;
	/**
	 * Records the position asked for in switchSource, or the point where the local file ran out in
	 * onCompletion.
	 */
	private int seekPosition;
	private ServiceMessageReceiver receiver;
	private MultimediaData multimediaData;
	// 114: play from the local cache file, 115: play from the url
	private int playMode = 115;
	Context context;
	VideoView videoView;
	private Handler handler;

	DBOpenHelper dbHelper;
	/**
	 * The shared controller returned by getInstance; release sets it back to null.
	 */
	public static MediaController instance;

	/**
	 * The receiver is registered on the given context, so release must run on this same controller
	 * to unregister it.
	 */
	public MediaController(Context context) {
		this.context = context;
		videoCache = VideoDatabase.getInstance(this.context, 1);
		dbHelper = new DBOpenHelper(context);
		receiver = new ServiceMessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("servicemsg");
		filter.addAction("mediaplayaction");

		context.registerReceiver(receiver, filter);

		playerHandler = new ControllerHandler(this);
		// 监听屏幕切换
		ScreenListener screenListener = new ScreenListener(this.context);
		screenListener.setScreenStateListener(new ScreenStateListener(this));
	}

	/**
	 * Returns null for a null context. Otherwise the first context given is kept for the life of
	 * the instance, and later contexts are ignored until release clears it.
	 */
	public static MediaController getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			instance = new MediaController(context);
		}

		return instance;
	}

	public static String encodeUrl(String url) {
		if (url.contains("http://")) {
			return URLEncoder.encode(url.replace("http://", ""));
		}
		return null;
	}

	@SuppressLint("HandlerLeak")
	public void startLoad(MultimediaData multimedia,
			MultimediaData.Video currentItem, PlaybackListener playbackCallback) {
		// The callback and the data are kept so that onError can pass the same data back through
		// onPlayData.
		this.playbackCallback = playbackCallback;
		this.multimediaData = multimedia;
		// Loading runs off the calling thread. The video field must be set before playCurrent or
		// onPrepared runs, since both read it.
		new VideoLoadThread(this, currentItem, playbackCallback, multimedia)
				.start();
	}

	public void playCurrent() {
		// On the first load the source is chosen here: the local file once more than a tenth of it
		// is downloaded, otherwise the url. Example: filesize 50 000 000 and progress 6 000 000
		// exceeds 5 000 000, so the file path is used and playMode becomes 114.
		if (firstLoad) {
			videoUrl = video.url;
			if ((video.isDownload && video.progress > video.filesize * 0.1)) {
				videoUrl = video.filepath;
				playMode = 114;
			}
			videoView.setVideoURI(Uri.parse(videoUrl));
		} else {
			if (playMode == 114) {
				videoUrl = video.filepath;
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(videoUrl));
			} else {
				videoUrl = video.url;
				videoView.stopPlayback();
				videoView.setVideoURI(Uri.parse(videoUrl));
			}
		}
	}

	public void setVideoView(VideoView videoView) {
		this.videoView = videoView;
	}

	public void bindPlayerListeners() {
		videoView.setOnPreparedListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
		videoView.setBufferSize(256 * 1024);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		// Buffering start pauses the player and reports paused and loading. Buffering end starts
		// playback again, marks it as started and clears switching, so position ticks resume.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			switching = true;
			sendPlaybackState(PlayerConstants.STATE_PAUSED);
			sendLoadingState(PlayerConstants.LOADING_BUFFERING);
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			started = true;
			switching = false;
			sendPlaybackState(PlayerConstants.STATE_PLAYING);
			sendLoadingState(107);
			if (!videoView.isPlaying()) {
				videoView.start();
			}
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			sendSpeed(extra);
			break;
		default:
			break;
		}

		// Always returns true, reporting every info event as handled.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// a source that opens plays on: an earlier error no longer holds back its completion
		hasError = false;

		// Only a url source updates the duration; the measured value is stored on the video and in
		// the cache database.
		if (playMode == 115) {
			video.duration = videoView.getDuration();
			videoCache.updateDuration(video.videoId, video.duration);
		}

		if (firstLoad) {
			firstLoad = false;
			sendTotalDuration();
			sendDurationText();
			sendTimeText(BrowserUtils.formatDuration(0L));
			sendPosition(0);
			// Maps downloaded bytes to a time position: progress 25 of filesize 100 on a 600 000
			// ms video gives 150 000 ms. The float cast keeps integer division from cutting the
			// result.
			currentProgress = (int) ((float) video.progress * videoView.getDuration() / video.filesize);
		} else {
			// On a reload after a switch, the position saved under "curProcess" in the "media"
			// preferences is restored, or 0 when none is saved.
			SharedPreferences prefs = context
					.getSharedPreferences("media", 0);
			int curProgress = prefs.getInt("curProcess", 0);
			videoView.seekTo(curProgress);
			Log.e("curProgress", curProgress + "");
		}
		sendSecondaryProgress(currentProgress);

	}

	/**
	 * Each send helper builds a fresh Message and drops it silently when no Handler has been set.
	 */
	public void sendFinish(String msg) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_FINISH;
		message.obj = msg;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendBufferPercent(int percent) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_CACHE_PERCENT;
		message.arg1 = percent;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendSecondaryProgress(int progress) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_SECONDARY_PROGRESS;
		message.obj = progress;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendPosition(int position) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_PROGRESS;
		message.obj = position;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendTimeText(String time) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_START_TIME;
		message.obj = time;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendTotalDuration() {
		Message message = new Message();
		message.what = PlayerConstants.MSG_MAX_PROGRESS;
		// The duration in milliseconds, cast to int, serves as the seek bar maximum.
		message.obj = (int) videoView.getDuration();
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendDurationText() {
		Message message = new Message();
		message.what = PlayerConstants.MSG_TOTAL_TIME;
		// This one formats seconds, not milliseconds.
		long duration = videoView.getDuration() / 1000L;
		message.obj = BrowserUtils.formatDuration(duration);
		if (handler != null)
			handler.sendMessage(message);
	}

	final void sendPlaybackState(int state) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_PLAY_STATE;
		message.obj = state;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendLoadingState(int state) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_LOADING;
		message.obj = state;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendSpeed(int speed) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_SPEED;
		message.obj = speed;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendRateVisibility(int visibility) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_RATE_VISIBILITY;
		message.obj = visibility;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendDownloadState(int state) {
		Message message = new Message();
		message.what = PlayerConstants.MSG_DOWNLOAD_STATE;
		message.obj = state;
		if (handler != null)
			handler.sendMessage(message);
	}

	public void sendPlayNext() {
		Message message = new Message();
		message.what = PlayerConstants.MSG_PLAYLIST_NEXT;
		if (handler != null)
			handler.sendMessage(message);
	}

	public void seekTo(int position) {
		videoView.seekTo(position);
	}

	public void togglePlayPause() {
		if (videoView.isPlaying()) {
			videoView.pause();
			sendPlaybackState(PlayerConstants.STATE_PAUSED);
		} else {
			videoView.start();
			sendPlaybackState(PlayerConstants.STATE_PLAYING);
		}
	}

	public Video getCurrentVideo() {
		return video;
	}

	public void release() {
		if (videoView != null) {
			videoView.stopPlayback();
		}
		context.unregisterReceiver(receiver);
		firstLoad = true;
		// a later getInstance makes a new controller with its receiver registered
		if (instance == this) {
			instance = null;
		}
	}

	public void pausePlayback() {
		if (videoView != null) {
			if (videoView.isPlaying()) {
				videoView.pause();
				sendPlaybackState(PlayerConstants.STATE_PAUSED);
			}
		}
	}

	public void resumePlayback() {
		if (videoView != null) {
			if (!videoView.isPlaying()) {
				videoView.start();
				sendPlaybackState(PlayerConstants.STATE_PLAYING);
			}
		}
	}

	Handler playerHandler;

	/**
	 * Maps the seek position to a byte offset. If the local file already holds that many bytes,
	 * the file plays; otherwise the url plays. Example: 300 000 ms of 600 000 ms with filesize 80
	 * 000 000 gives offset 40 000 000, which a 50 000 000-byte file can serve. A zero duration is
	 * first read from the player and saved.
	 */
	public void switchSource(int position) {
		seekPosition = position;
		File cacheFile = new File(video.filepath);
		if (video.duration == 0) {
			video.duration = videoView.getDuration();
			videoCache.updateDuration(video.videoId, video.duration);
		}
		long requestPosition = seekPosition * video.filesize / video.duration;
		if (cacheFile.length() > requestPosition) {
			// Changing mode reloads the source through playCurrent, so switching is set to silence
			// position ticks until buffering ends. Staying in the same mode is a plain seek.
			if (playMode != 114) {
				switching = true;
				playMode = 114;
				playCurrent();
			} else {
				videoView.seekTo(position);
			}
			sendRateVisibility(PlayerConstants.RATE_HIDDEN);
			Log.e("playmode", "file");

		} else {
			if (playMode != 115) {
				switching = true;
				playMode = 115;
				playCurrent();
			} else {
				videoView.seekTo(position);
			}
			sendRateVisibility(117);
			Log.e("playmode", "url");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		// A completion after an error is ignored until a later onPrepared clears hasError.
		if (hasError) {
			return;
		}

		File cacheFile = new File(video.filepath);
		long length = cacheFile.length();
		// The local file ended before the full size was downloaded, so playback carries on from
		// the url. Example: 30 000 000 of 60 000 000 bytes on a 1 200 000 ms video puts
		// seekPosition at 600 000 ms.
		if (playMode == 114 && length < video.filesize) {

			switching = true;
			playMode = 115;
			seekPosition = (int) (length * videoView.getDuration() / video.filesize);
			playCurrent();

		} else {
			// A fully downloaded file or a url source has reached its end, so the controller
			// resets and asks for the next playlist item.
			if (playMode == 114 && length == video.filesize) {

				resetPlayback();
				sendPlayNext();

			} else if (playMode == 115) {

				resetPlayback();
				sendPlayNext();

			}

			// In this branch the saved play progress is set back to 0.
			VideoBuffer buffer = new VideoBuffer();
			buffer.savePlayProgress(0);
		}

	}

	/**
	 * Setting firstLoad back means the next playCurrent chooses its source again and the next
	 * onPrepared resets the UI.
	 */
	public void resetPlayback() {
		firstLoad = true;
		seekPosition = 0;
		videoView.stopPlayback();
		switching = true;
	}

	/**
	 * Its own video field holds the video sent with each "servicemsg" broadcast, apart from the
	 * controller's current video.
	 */
	class ServiceMessageReceiver extends BroadcastReceiver {
		int msgType = 0;
		Video video = null;
		File cacheFile = null;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("servicemsg")) {
				msgType = intent.getIntExtra("msg", 0);
				video = (Video) intent.getSerializableExtra("video");
				switch (msgType) {
				case PlayerConstants.SERVICE_DOWNLOAD_PAUSE:
					sendDownloadState(PlayerConstants.DOWNLOAD_STATE_PAUSE);
					break;
				case PlayerConstants.SERVICE_DOWNLOAD_START:
					sendDownloadState(PlayerConstants.DOWNLOAD_STATE_START);
					break;
				case PlayerConstants.SERVICE_DOWNLOAD_FINISH:
					sendDownloadState(PlayerConstants.DOWNLOAD_STATE_FINISH);
					break;
				case PlayerConstants.SERVICE_DOWNLOAD_PROGRESS:
					long curPosition = intent.getLongExtra("curPosition", 0);
					// Progress is ignored for another video, or before a position, size, view and
					// current video all exist. The videoId check stops another download from
					// moving this bar.
					if (curPosition <= 0 || video == null || video.filesize <= 0
							|| videoView == null || MediaController.this.video == null
							|| !video.videoId.equals(MediaController.this.video.videoId))
						break;
					
					currentProgress = (int) ((float) curPosition * videoView.getDuration() / video.filesize);
					sendSecondaryProgress(currentProgress);
					// Percent downloaded: 30 000 000 of 60 000 000 bytes gives 50.
					int bufferPercent = (int) ((float) curPosition / video.filesize * 100L);
					sendBufferPercent(bufferPercent);
					break;
				default:
					break;
				}
			} else if (intent.getAction().equals("mediaplayaction")) {
				// Ticks are forwarded only after buffering has first ended, outside a source
				// switch, and once a url is set.
				if (started && !switching && videoUrl != null) {
					if (videoView != null) {
						int position = (int) videoView.getCurrentPosition();
						sendTimeText(BrowserUtils.formatDuration(position / 1000));
						sendPosition(position);
					}
				}
			}

		}

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// With no network a network-error message is sent; otherwise an unknown-error message is
		// sent and the kept data goes back through onPlayData.
		hasError = true;
		if (!BrowserUtils.isMobileOrWifiConnected(context)) {
			sendFinish(context.getString(R.string.network_error));
		} else {
			sendFinish(context.getString(R.string.unknown_error));
			playbackCallback.onPlayData(multimediaData);
		}

		// Returning false lets the player go on to call onCompletion, which hasError then turns
		// into a no-op.
		return false;
	}

}
