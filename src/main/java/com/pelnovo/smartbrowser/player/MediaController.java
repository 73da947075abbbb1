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
	private boolean hasError;
	VideoDatabase videoCache;
	private String videoUrl;
	Video video;
	PlaybackListener playbackCallback;
	private int currentProgress;
	public boolean firstLoad = true;
	private boolean switching;
	private boolean started;
	private int seekPosition;
	private ServiceMessageReceiver receiver;
	private MultimediaData multimediaData;
	// 114: play from the local cache file, 115: play from the url
	private int playMode = 115;
	Context context;
	VideoView videoView;
	private Handler handler;

	DBOpenHelper dbHelper;
	public static MediaController instance;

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
		this.playbackCallback = playbackCallback;
		this.multimediaData = multimedia;
		new VideoLoadThread(this, currentItem, playbackCallback, multimedia)
				.start();
	}

	public void playCurrent() {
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

		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			switching = true;
			sendPlaybackState(101);
			sendLoadingState(106);
			if (videoView.isPlaying()) {
				videoView.pause();
			}
			break;

		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			started = true;
			switching = false;
			sendPlaybackState(100);
			sendLoadingState(107);
			if (!videoView.isPlaying()) {
				videoView.start();
			}
			break;
		case MediaPlayer.MEDIA_INFO_DOWNLOAD_RATE_CHANGED:
			sendBufferedPosition(extra);
			break;
		default:
			break;
		}

		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		// a source that opens plays on: an earlier error no longer holds back its completion
		hasError = false;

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
			currentProgress = (int) ((float) video.progress * videoView.getDuration() / video.filesize);
		} else {
			SharedPreferences shareper = context
					.getSharedPreferences("media", 0);
			int curProgress = shareper.getInt("curProcess", 0);
			videoView.seekTo(curProgress);
			Log.e("curProgress", curProgress + "");
		}
		sendProgress(currentProgress);

	}

	public void sendStatusText(String msg) {
		Message message = new Message();
		message.what = 129;
		message.obj = msg;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendBufferPercent(int percent) {
		Message message = new Message();
		message.what = 112;
		message.arg1 = percent;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendProgress(int progress) {
		Message message = new Message();
		message.what = 110;
		message.obj = progress;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendPosition(int position) {
		Message message = new Message();
		message.what = 109;
		message.obj = position;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendTimeText(String time) {
		Message message = new Message();
		message.what = 104;
		message.obj = time;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendTotalDuration() {
		Message message = new Message();
		message.what = 103;
		message.obj = (int) videoView.getDuration();
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendDurationText() {
		Message message = new Message();
		message.what = 102;
		long duration = videoView.getDuration() / 1000L;
		message.obj = BrowserUtils.formatDuration(duration);
		if (handler != null)
			handler.sendMessage(message);
	}

	final void sendPlaybackState(int state) {
		Message message = new Message();
		message.what = 99;
		message.obj = state;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendLoadingState(int state) {
		Message message = new Message();
		message.what = 105;
		message.obj = state;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendBufferedPosition(int position) {
		Message message = new Message();
		message.what = 108;
		message.obj = position;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendPlayModeAction(int action) {
		Message message = new Message();
		message.what = 116;
		message.obj = action;
		if (handler != null)
			handler.sendMessage(message);
	}

	private void sendSwitchAction(int action) {
		Message message = new Message();
		message.what = 119;
		message.obj = action;
		if (handler != null)
			handler.sendMessage(message);
	}

	public void sendReloadRequest() {
		Message message = new Message();
		message.what = 131;
		if (handler != null)
			handler.sendMessage(message);
	}

	public void seekTo(int position) {
		videoView.seekTo(position);
	}

	public void togglePlayPause() {
		if (videoView.isPlaying()) {
			videoView.pause();
			sendPlaybackState(101);
		} else {
			videoView.start();
			sendPlaybackState(100);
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
				sendPlaybackState(101);
			}
		}
	}

	public void resumePlayback() {
		if (videoView != null) {
			if (!videoView.isPlaying()) {
				videoView.start();
				sendPlaybackState(100);
			}
		}
	}

	Handler playerHandler;

	public void switchSource(int position) {
		seekPosition = position;
		File cacheFile = new File(video.filepath);
		if (video.duration == 0) {
			video.duration = videoView.getDuration();
			videoCache.updateDuration(video.videoId, video.duration);
		}
		long requestPosition = seekPosition * video.filesize / video.duration;
		if (cacheFile.length() > requestPosition) {
			if (playMode != 114) {
				switching = true;
				playMode = 114;
				playCurrent();
			} else {
				videoView.seekTo(position);
			}
			sendPlayModeAction(118);
			Log.e("playmode", "file");

		} else {
			if (playMode != 115) {
				switching = true;
				playMode = 115;
				playCurrent();
			} else {
				videoView.seekTo(position);
			}
			sendPlayModeAction(117);
			Log.e("playmode", "url");
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {

		if (hasError) {
			return;
		}

		File cacheFile = new File(video.filepath);
		long length = cacheFile.length();
		if (playMode == 114 && length < video.filesize) {

			switching = true;
			playMode = 115;
			seekPosition = (int) (length * videoView.getDuration() / video.filesize);
			playCurrent();

		} else {
			if (playMode == 114 && length == video.filesize) {

				resetPlayback();
				sendReloadRequest();

			} else if (playMode == 115) {

				resetPlayback();
				sendReloadRequest();

			}

			VideoBuffer buffer = new VideoBuffer();
			buffer.savePlayProgress(0);
		}

	}

	public void resetPlayback() {
		firstLoad = true;
		seekPosition = 0;
		videoView.stopPlayback();
		switching = true;
	}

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
				case 123:
					sendSwitchAction(121);
					break;
				case 124:
					sendSwitchAction(120);
					break;
				case 125:
					sendSwitchAction(122);
					break;
				case 126:
					long curPosition = intent.getLongExtra("curPosition", 0);
					if (curPosition <= 0 || video == null || video.filesize <= 0
							|| videoView == null || MediaController.this.video == null
							|| !video.videoId.equals(MediaController.this.video.videoId))
						break;
					
					currentProgress = (int) ((float) curPosition * videoView.getDuration() / video.filesize);
					sendProgress(currentProgress);
					int bufferPercent = (int) ((float) curPosition / (float) video.filesize * 100L);
					sendBufferPercent(bufferPercent);
					break;
				default:
					break;
				}
			} else if (intent.getAction().equals("mediaplayaction")) {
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
		hasError = true;
		if (!BrowserUtils.isMobileOrWifiConnected(context)) {
			sendStatusText(context.getString(R.string.network_error));
		} else {
			sendStatusText(context.getString(R.string.unknown_error));
			playbackCallback.onPlayData(multimediaData);
		}

		return false;
	}

}
