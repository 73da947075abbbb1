/*
 * Full-screen video player activity. onCreate builds the views, menus, animations, audio and
 * brightness state, shows a loading dialog and starts a LoadVideoRunnable on a new thread, while
 * onStart binds MyService. Playback goes through a MediaController that posts to mediaHandler and
 * calls back through PlaybackListener: onPlayVideo starts a video, and onPlayData closes this
 * screen and hands the data to the browser. Drags on the left or right third of the screen change
 * brightness or volume and show an overlay. Single taps toggle the animated top and bottom menus,
 * and an episode grid switches chapters. Playback progress is stored per URL in the PlayProgress
 * table, read when a chapter is picked and written when the user leaves.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.PlayProgress;
import acr.browser.barebones.databases.VideoHistory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.BrowserUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.lidroid.xutils.util.LogUtils;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import haomiao.browser.skydog.R;

import io.vov.vitamio.widget.VideoView;

import java.io.File;
import java.sql.SQLException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoBuffer extends Activity implements View.OnClickListener, Animation.AnimationListener, SeekBar.OnSeekBarChangeListener, PlaybackListener {

	private static final String TAG = "VideoBuffer";

	public static boolean isPlaying = false;

	/**
	 * Cleared in onDestroy as the activity shuts down.
	 */
	boolean isRunning = true;

	/**
	 * Created by ensureDirectory during onCreate when external storage is mounted.
	 */
	private String videoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/vatimo";
	private boolean isServiceBound = false;
	/**
	 * Taken from the intent extra, default true; when false, showControls keeps the download-rate
	 * text hidden.
	 */
	boolean isDownloadComplete = true;

	private ImageButton backButton;
	private TextView titleView;
	TextView rateView;
	TextView cacheView;

	LinearLayout topMenu;
	LinearLayout bottomMenu;

	Button timeButton;
	Button powerButton;
	TextView totalTimeView;
	TextView startTimeView;
	SeekBar seekBar;

	ImageButton playButton;
	private ImageButton audioButton;

	private VideoView videoView;
	VideoCacheInterface binder;

	private Button jujiButton;

	private int screenWidth;
	private int screenHeight;

	private Animation showTopAnim;
	private Animation hideTopAnim;
	private Animation hideBottomAnim;
	private Animation showBottomAnim;

	private AudioManager audioManager;
	private int maxVolume;
	/**
	 * -1 means no gesture baseline yet. adjustVolume captures the stream volume on the first
	 * scroll of a drag, and resetVolumeDelayed puts -1 back on finger lift, so each drag is
	 * measured from the volume it started at. dispatchKeyEvent also overwrites it on every volume
	 * key press.
	 */
	private int savedVolume = -1;
	// the volume the mute button silenced, given back on unmute (savedVolume serves the gestures)
	private int mutedVolume;
	/**
	 * Mirrors the audio button icon: updateVolumeIcon sets it from whether the volume is 0, and
	 * the mute button flips it.
	 */
	private boolean isAudioOn;

	private Toast hintToast;
	private TextView hintMsgView;

	private GestureDetector gestureDetector;

	View volumeBrightnessLayout;
	private ImageView operationBg;
	private ImageView operationPercent;
	/**
	 * Same -1 sentinel as savedVolume, but for the window brightness (0.01 to 1) captured at the
	 * start of a brightness drag.
	 */
	private float savedBrightness = -1;
	private int brightness;

	/**
	 * Guards showControls and hideControls so a menu animation is not started twice in a row.
	 */
	private boolean controlsVisible = false;
	private final int controlsTimeout = 5000;

	public VideoListAdapter adapter;
	View loadingView;
	TextView hintView;

	MediaController mediaController;

	LoadingDialog loadingDialog;

	MultimediaData multimediaData;

	DemoApplication app;

	@SuppressLint("HandlerLeak")
	private Handler mediaHandler = new VideoBufferHandler(this);

	private void startTimeThread() {
		// Started as the last step of onCreate, after the views and receivers exist.
		timeThread = new ClockThread(this);
		timeThread.setName("timeThread");
		timeThread.start();
	}

	/**
	 * Used as a byte-count baseline: onDestroy subtracts it from
	 * BrowserUtils.getNetworkTrafficBytes() and adds the difference to MyService.totalBytes.
	 */
	long startTime;
	private Thread timeThread;

	private GridView jujiGrid;

	private TextView jujiTitleView;

	int bottomMenuHeight;

	/**
	 * JSON array of {url, name, chapter} objects built by loadMultimediaData from the playlist.
	 */
	public static String playlistJson = null;

	public static int movieId;
	public static String videoTitle;
	public static String videoPicture;

	/**
	 * From the intent extra "back". When true, leaving the player sends the ordered broadcast
	 * "com.goback.broad".
	 */
	boolean shouldSendGoBack;

	/**
	 * Passed with the current video to the service's addToCache when the cache label is tapped.
	 */
	Handler cacheHandler = new VideoMessageHandler(this);

	/**
	 * Registered in onResume and unregistered in onPause, so the two calls must stay paired.
	 */
	private BroadcastReceiver closeDialogReceiver = new HomeKeyReceiver(this);

	@Override
	protected void onResume() {
		registerReceiver(closeDialogReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		BrowserUtils.getCurrentTimeMillis();
		super.onCreate(savedInstanceState);
		app = (DemoApplication) getApplication();

		setContentView(R.layout.videobuffer);

		Intent intent = getIntent();
		// The intent extras are read before initViews, since later steps depend on them.
		shouldSendGoBack = intent.getBooleanExtra("back", false);

		isDownloadComplete = intent.getBooleanExtra("isDownloadComplete", true);
		gestureDetector = new GestureDetector(this, new GestureListener());
		// Order matters: initViews creates mediaController, which checkSoInit and ensureDirectory
		// call. initBottomMenu creates audioButton, which initAudio needs for updateVolumeIcon.
		initViews();
		initTopMenu();
		initBottomMenu();
		initAnimations();
		initAudio();
		initBrightness();
		initJujiViews();

		checkSoInit();
		ensureDirectory(videoDir);
		loadingDialog.show();// 显示进度条对话框
		// Loading runs off the UI thread. The dialog is already showing, and its key listener lets
		// the user leave while loading.
		new Thread(new LoadVideoRunnable(this)).start();
		loadingDialog.setOnKeyListener(new BackKeyListener(this));

		// Listens for the custom "electricmsg" action plus Wi-Fi signal and state changes.
		registerNetworkReceiver();
		startTimeThread();
	}

	@Override
	public void onBackPressed() {
		// Progress is saved before anything else, so it is stored whether back only closes the
		// episode grid or leaves the player.
		savePlayProgress(seekBar.getProgress());
		// With the episode grid open, back only hides the grid and the activity stays.
		if (jujiLayout.getVisibility() == View.VISIBLE) {
			jujiLayout.setVisibility(View.GONE);
		} else {
			if (shouldSendGoBack) {
				Intent intent = new Intent();
				intent.setAction("com.goback.broad");
				sendOrderedBroadcast(intent, null);
			}
			super.onBackPressed();
		}

	}

	public ServiceConnection serviceConnection = new BufferServiceConnection(this);

	@Override
	protected void onStart() {
		Intent intent = new Intent(this, MyService.class);
		// Records whether binding succeeded, so onDestroy unbinds only a service that was bound.
		isServiceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
		super.onStart();
	}

	public VideoCacheInterface getBinder() {
		return binder;
	}

	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("electricmsg");
		filter.addAction("android.net.wifi.RSSI_CHANGED");
		filter.addAction("android.net.wifi.STATE_CHANGE");
		filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		registerReceiver(networkReceiver, filter);
	}

	private void initJujiViews() {
		jujiLayout = findViewById(R.id.layout_juji);
		jujiGrid = (GridView) jujiLayout.findViewById(R.id.gridView1);
		jujiTitleView = (TextView) jujiLayout.findViewById(R.id.tv_juji_title);

		ImageButton backButton = (ImageButton) jujiLayout.findViewById(R.id.btn_juji_back);
		backButton.setOnClickListener(this);
	}

	private void checkSoInit() {
		// If the "decode" flag in the "config" preferences is unset or false, playback is ended
		// through sendFinish.
		SharedPreferences sp = getSharedPreferences("config", Context.MODE_PRIVATE);
		boolean decode = sp.getBoolean("decode", false);
		if (!decode) {
			mediaController.sendFinish("so initializing");
		}
	}

	private void initViews() {
		rateView = (TextView) findViewById(R.id.tv_download_rate);
		videoView = (VideoView) findViewById(R.id.buffer);
		screenWidth = BrowserUtils.getScreenWidth(this);
		screenHeight = BrowserUtils.getScreenHeight(this);
		// Created here because the later init steps and checkSoInit send through it.
		mediaController = new MediaController(this);
		mediaController.setHandler(mediaHandler);
		hintView = (TextView) findViewById(R.id.tv_hint);
		loadingView = findViewById(R.id.layout_loading);
		volumeBrightnessLayout = findViewById(R.id.operation_volume_brightness);
		operationBg = (ImageView) findViewById(R.id.operation_bg);
		operationPercent = (ImageView) findViewById(R.id.operation_percent);
		loadingDialog = new LoadingDialog(this, R.style.dialog);
	}

	/**
	 * 获取当前屏幕亮度
	 */
	public int getScreenBrightness() {
		// Returns 0 if the system setting can't be read. In that case it also ends playback
		// through sendFinish and hands multimediaData to onPlayData, which closes this screen.
		int nowBrightnessValue = 0;
		ContentResolver resolver = getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			mediaController.sendFinish("2131165336");
			onPlayData(multimediaData);
		}
		return nowBrightnessValue;
	}

	private void initBrightness() {
		BrowserUtils.setScreenBrightnessMode(this, 0);
		// The brightness read at start is applied to this window. onDestroy later passes 255 to
		// applyWindowBrightness on exit.
		brightness = BrowserUtils.getScreenBrightness(this);
		BrowserUtils.applyWindowBrightness(brightness, this);
	}

	private void initAudio() {
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		// maxVolume is the upper bound for every clamp in adjustVolume and setVolume.
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
		savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
		Log.i(TAG, "mVolume = " + savedVolume);
		updateVolumeIcon(savedVolume);
	}

	private void updateVolumeIcon(int index) {
		// A volume of exactly 0 shows the mute icon; any other value shows the speaker icon.
		if (index == 0) {
			audioButton.setImageResource(R.drawable.skydog_ic_mute);
			isAudioOn = false;
		} else {
			audioButton.setImageResource(R.drawable.skydog_ic_volume);
			isAudioOn = true;
		}
	}

	/**
	 * Grid adapter for the episode chooser. Each button's tag is its list position, and its click
	 * goes to the activity's onClick under R.id.btn_chapter.
	 */
	class VideoListAdapter extends BaseAdapter {

		private Context context;
		private List<MultimediaData.Video> chapters;
		private int playingIndex;

		public void setPlayingIndex(int playingIndex) {
			this.playingIndex = playingIndex;
		}

		public VideoListAdapter(Context context, int index, List<MultimediaData.Video> list) {
			this.context = context;
			playingIndex = index;
			chapters = list;
		}

		@Override
		public int getCount() {
			return chapters.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ChapterViewHolder holder = new ChapterViewHolder();
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.juji_gridview_list, null);
				holder = new ChapterViewHolder();
				holder.chapterButton = (Button) convertView.findViewById(R.id.btn_chapter);
				convertView.setTag(holder);
			} else {
				holder = (ChapterViewHolder) convertView.getTag();
			}
			holder.chapterButton.setTag(position);
			// Chapters are zero-based in the data: chapter 0 is labelled "1", chapter 4 is
			// labelled "5".
			int index = chapters.get(position).chapter + 1;
			holder.chapterButton.setText(index + "");
			holder.chapterButton.setOnClickListener(VideoBuffer.this);

			// The entry at playingIndex gets the 播放中 suffix; onClick moves it with setPlayingIndex
			// and notifyDataSetChanged.
			if (playingIndex == position) {
				holder.chapterButton.setText(index + "播放中");
			}
			return convertView;
		}

		class ChapterViewHolder {
			Button chapterButton;
		}
	}

	/**
	 * Only when this is false does onDestroy add the traffic measured since startTime to
	 * MyService.totalBytes.
	 */
	boolean isTimerPaused = true;

	@Override
	protected void onPause() {
		// Hides the episode grid and pauses playback whenever the activity leaves the foreground.
		jujiLayout.setVisibility(View.GONE);
		// registered again by onResume
		unregisterReceiver(closeDialogReceiver);
		super.onPause();
		if (mediaController != null) {
			mediaController.pausePlayback();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The service is unbound first, while serviceConnection is still valid.
		if (isServiceBound) {
			unbindService(serviceConnection);
			isServiceBound = false;
		}
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				loadingDialog.dismiss();
				loadingDialog = null;
			}
		}
		if (hintToast != null) {
			hintToast = null;
		}

		if (networkReceiver != null) {
			if (networkReceiver.isOrderedBroadcast()) {
				unregisterReceiver(networkReceiver);
			}
		}
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		// Window brightness is reset on exit, since initBrightness and brightness drags change it
		// for this window.
		BrowserUtils.applyWindowBrightness(255, this);
		isRunning = false;
		if (mediaController != null) {
			mediaController.release();
		}
		// Set to null after release, which is why onPause and onPlayVideo check for null before
		// using it.
		mediaController = null;
		if (!isTimerPaused) {
			MyService.totalBytes += BrowserUtils.getNetworkTrafficBytes() - startTime;
		}
	}

	/**
	 * Reads the MediaData passed under its class name as a serializable extra. If it is missing,
	 * playback is ended and null is returned. If its playlist is empty, playback is ended, the
	 * data goes to onPlayData, and null is returned. Otherwise it builds playlistJson, sets the
	 * static fields and the adapter, and returns the data.
	 */
	final MultimediaData loadMultimediaData() {
		Intent intent = getIntent();
		final String objName = MultimediaData.class.getName();
		multimediaData = (MultimediaData) intent.getSerializableExtra(objName);
		if (multimediaData == null) {
			mediaController.sendFinish(getString(R.string.unknown_error));
			return null;
		} else if (multimediaData.playlist.size() != 0) {
			JSONArray playlistArray = new JSONArray();
			for (int i = 0; i < multimediaData.playlist.size(); i++) {
				MultimediaData.Video video = multimediaData.playlist.get(i);
				JSONObject jsonObject = new JSONObject();
				try {
					// If a JSONException occurs, that entry is only logged and left out of
					// playlistJson; the loop goes on.
					jsonObject.put("url", video.url);
					jsonObject.put("name", video.title);
					jsonObject.put("chapter", video.chapter);
					playlistArray.put(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			playlistJson = playlistArray.toString();
			// multimediaData.index must be a valid playlist position, or get throws here.
			currentVideo = multimediaData.playlist.get(multimediaData.index);
			playlist = multimediaData.playlist;
			currentIndex = multimediaData.index;
			videoTitle = multimediaData.title;
			movieId = multimediaData.movieid;
			videoPicture = multimediaData.videopic;
			adapter = new VideoListAdapter(this, currentIndex, playlist);
			// This runs on the loading thread, so the views are set on the UI thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					jujiTitleView.setText(videoTitle);
					jujiGrid.setAdapter(adapter);
				}
			});
		} else {
			mediaController.sendFinish(getString(R.string.unknown_error));
			onPlayData(multimediaData);
			return null;
		}
		return multimediaData;
	}

	List<MultimediaData.Video> playlist;

	private void initTopMenu() {
		// Both menus start hidden. They become visible only through the show animations and are
		// hidden again in onAnimationEnd.
		topMenu = (LinearLayout) findViewById(R.id.layout_menu_top_ref);
		topMenu.getViewTreeObserver().addOnGlobalLayoutListener(new TopLayoutListener(this));
		topMenu.setVisibility(View.GONE);

		cacheView = (TextView) topMenu.findViewById(R.id.tv_cache);
		cacheView.setOnClickListener(this);
		backButton = (ImageButton) topMenu.findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) topMenu.findViewById(R.id.tv_title);
		timeButton = (Button) topMenu.findViewById(R.id.btn_time);
		powerButton = (Button) topMenu.findViewById(R.id.btn_power);
		titleView = (TextView) topMenu.findViewById(R.id.tv_title);
		jujiButton = (Button) topMenu.findViewById(R.id.btn_juji);
		jujiButton.setOnClickListener(this);
	}

	private void initBottomMenu() {
		bottomMenu = (LinearLayout) findViewById(R.id.layout_menu_bottom_ref);
		bottomMenu.getViewTreeObserver().addOnGlobalLayoutListener(new BottomLayoutListener(this));
		bottomMenu.setVisibility(View.GONE);
		totalTimeView = (TextView) bottomMenu.findViewById(R.id.tv_totaltime);
		seekBar = (SeekBar) bottomMenu.findViewById(R.id.seekBar1);
		seekBar.setOnSeekBarChangeListener(this);
		startTimeView = (TextView) bottomMenu.findViewById(R.id.tv_start_time);
		playButton = (ImageButton) bottomMenu.findViewById(R.id.btn_play);
		playButton.setOnClickListener(this);
		audioButton = (ImageButton) bottomMenu.findViewById(R.id.btn_audio);
		audioButton.setOnClickListener(this);
	}

	private void initAnimations() {
		// The four animations share this activity as their listener, so onAnimationStart and
		// onAnimationEnd drive the menu visibility.
		showTopAnim = AnimationUtils.loadAnimation(this, R.anim.animation_menu_top_down);
		hideTopAnim = AnimationUtils.loadAnimation(this, R.anim.animation_menu_top_up);
		showTopAnim.setAnimationListener(this);
		hideTopAnim.setAnimationListener(this);
		hideBottomAnim = AnimationUtils.loadAnimation(this, R.anim.animation_menu_bottom_down);
		showBottomAnim = AnimationUtils.loadAnimation(this, R.anim.animation_menu_bottom_up);
		hideBottomAnim.setAnimationListener(this);
		showBottomAnim.setAnimationListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Switching chapters: the grid is hidden, playback is reset, and index and url are moved
		// to the chosen video. Its saved progress is looked up by URL, defaulting to 0. The new
		// video is then loaded and the history row and grid highlight are updated.
		case R.id.btn_chapter:
			loadingView.setVisibility(View.GONE);
			// The tag is the Integer position set by VideoListAdapter.getView.
			int chapter = (Integer) view.getTag();
			jujiLayout.setVisibility(View.GONE);
			mediaController.resetPlayback();
			MultimediaData.Video video = playlist.get(chapter);
			multimediaData.index = chapter;
			currentIndex = chapter;
			multimediaData.url = video.url;
			int curProgress = 0;
			try {
				// A URL with no PlayProgress row starts from 0. A database error only logs,
				// leaving the previous curProgress in place.
				if (app.getDbHelper().getPlayProgressDao().queryForEq("url", video.url).size() > 0) {
					curProgress = app.getDbHelper().getPlayProgressDao().queryForEq("url", video.url).get(0).curProgress;
				}
				multimediaData.curProgress = curProgress;
			} catch (SQLException e1) {
				e1.printStackTrace();
			}

			// Loading starts after curProgress is set, since onPlayVideo seeks to
			// multimediaData.curProgress.
			mediaController.startLoad(multimediaData, video, this);

			int historyIndex = multimediaData.curIndex;

			try {
				// Updates the first VideoHistory row whose videoid matches; with no match, nothing
				// is written.
				List<VideoHistory> queryForEq = app.getDbHelper().getVideoHistoryDao().queryForEq("videoid", multimediaData.id);
				if (queryForEq.size() > 0) {
					VideoHistory videoHistory = queryForEq.get(0);
					videoHistory.setCurrentindex(historyIndex);
					app.getDbHelper().getVideoHistoryDao().update(videoHistory);
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			adapter.setPlayingIndex(chapter);
			adapter.notifyDataSetChanged();
			break;
		case R.id.btn_juji_back:
			jujiLayout.setVisibility(View.GONE);
			break;

		// Opening the episode grid hides both menus directly, without the hide animations.
		case R.id.btn_juji:
			topMenu.setVisibility(View.GONE);
			bottomMenu.setVisibility(View.GONE);
			jujiLayout.setVisibility(View.VISIBLE);
			break;

		case R.id.tv_cache:
			// Asks the bound service to cache the current video; cacheHandler receives its
			// messages.
			getBinder().addToCache(mediaController.getCurrentVideo(), cacheHandler);
			break;
		case R.id.btn_play:
			mediaController.togglePlayPause();
			break;
		case R.id.btn_audio:
			// Muting remembers the current volume in mutedVolume, and unmuting restores exactly
			// that value.
			if (isAudioOn) {
				mutedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
				isAudioOn = false;
				audioButton.setImageResource(R.drawable.skydog_ic_mute);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			} else {
				audioButton.setImageResource(R.drawable.skydog_ic_volume);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mutedVolume, 0);
				isAudioOn = true;
			}
			break;

		case R.id.btn_back:
			// Progress is saved before finish so the record is written while multimediaData is
			// still set.
			savePlayProgress(seekBar.getProgress());
			finish();
			if (shouldSendGoBack) {
				Intent intent = new Intent();
				intent.setAction("com.goback.broad");
				sendOrderedBroadcast(intent, null);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Upserts by URL: if a PlayProgress row for multimediaData.url exists, only its curProgress
	 * column is updated, otherwise a new row is created. The value is the seek-bar position, which
	 * onProgressChanged treats as milliseconds. Any exception is only logged.
	 */
	public void savePlayProgress(int currentProgress) {
		try {
			Dao<PlayProgress, Integer> playProgressDao = app.getDbHelper().getPlayProgressDao();
			if (playProgressDao.queryBuilder().where().eq("url", multimediaData.url).query().size() > 0) {
				UpdateBuilder<PlayProgress, Integer> updateBuilder = playProgressDao.updateBuilder();
				updateBuilder.where().eq("url", multimediaData.url);
				updateBuilder.updateColumnValue("curProgress", currentProgress);
				updateBuilder.update();
			} else {
				PlayProgress playProgress = new PlayProgress(multimediaData.url, multimediaData.title, currentProgress);
				playProgressDao.createIfNotExists(playProgress);
			}
			Log.e("curProgress_save", currentProgress + "");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private BroadcastReceiver networkReceiver = new BatteryWifiReceiver(this);

	/**
	 * The gesture detector sees every event first. A finger lift it doesn't consume clears the
	 * drag baselines through resetVolumeDelayed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled;
		if (gestureDetector.onTouchEvent(event)) {
			handled = true;
		} else {
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_UP:
				resetVolumeDelayed();
				break;

			default:
				break;
			}
			handled = super.onTouchEvent(event);
		}
		return handled;
	}

	private void resetVolumeDelayed() {
		// Clearing both baselines makes the next drag start from the current volume and
		// brightness.
		savedVolume = -1;
		savedBrightness = -1;
		// Any pending message is replaced, so the overlay timer counts from the last lift only.
		volumeHandler.removeMessages(0);
		volumeHandler.sendEmptyMessageDelayed(0, 500);
	}

	void showHint(String msg) {
		// A null message is ignored. One toast with the custom hint layout is built on first use
		// and reused afterwards, so repeated hints replace each other's text.
		if (msg != null) {
			if (hintToast == null) {
				hintToast = new Toast(this);
				View rootView = LayoutInflater.from(this).inflate(R.layout.hint, null);
				hintMsgView = (TextView) rootView.findViewById(R.id.tv_hint_msg);
				hintToast.setView(rootView);
				hintToast.setDuration(Toast.LENGTH_SHORT);
				hintToast.setGravity(Gravity.CENTER, 0, 0);
			}
			hintMsgView.setText(msg);
			hintToast.show();
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Runs for hide animations too; both menus are already visible then, so only show
		// animations change anything.
		topMenu.setVisibility(View.VISIBLE);
		bottomMenu.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Identifies which animation ended by hash code. Only the hide animations set a menu to
		// GONE; after a show animation it stays visible.
		if (hideTopAnim.hashCode() == animation.hashCode()) {
			topMenu.setVisibility(View.GONE);
		}
		if (hideBottomAnim.hashCode() == animation.hashCode()) {
			bottomMenu.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	private void ensureDirectory(String dir) {
		// Without mounted external storage, playback is ended instead of creating the directory.
		if (!BrowserUtils.isExternalStorageMounted()) {
			mediaController.sendFinish("SD卡不可用");
		} else {
			File file = new File(dir);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Only user drags update the label. The progress is converted to seconds, e.g. 90500 gives
		// formatDuration(90).
		if (fromUser) {
			startTimeView.setText(BrowserUtils.formatDuration(progress / 1000));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seeking happens once, when the finger leaves the bar, not on every progress change.
		mediaController.switchSource(seekBar.getProgress());
	}

	@Override
	public void onPlayVideo(Video video) {
		rateView.setVisibility(View.GONE);
		Log.e("onVideoDataUpdateSuccess", video.toString());
		// A URL not starting with "http" is treated as a local file. If the video is not marked
		// downloaded, the player closes and nothing is shown.
		if (!video.url.startsWith("http")) {
			if (!video.isDownload) {
				finish();
				if (shouldSendGoBack) {
					Intent intent = new Intent();
					intent.setAction("com.goback.broad");
					sendOrderedBroadcast(intent, null);
				}
				return;
			}
		}
		titleView.setText(video.title);
		// Cache label example: progress 250 of filesize 1000 gives 25.0, shown as "25%"; equal
		// values show "100%". Progress above filesize leaves the label unchanged, and a zero size
		// or progress shows the 缓存 label.
		if (video.filesize > 0 && video.progress > 0) {
			if (video.filesize == video.progress) {
				cacheView.setText("100%");
			} else if (video.filesize > video.progress) {
				float percent = ((float) video.progress / video.filesize) * 100;
				int downloadRate = (int) percent;
				cacheView.setText(downloadRate + "%");
			}
		} else {
			cacheView.setText("缓存");
		}
		if (mediaController != null) {
			// The video view and player listeners are attached only on the first load; later
			// chapters reuse them.
			if (mediaController.firstLoad) {
				mediaController.setVideoView(videoView);
				Log.e("start_curProgress", multimediaData.curProgress + "");
				mediaController.bindPlayerListeners();
			}
			loadingDialog.show();
			mediaController.playCurrent();
			LogUtils.e("setcurProgress");
			// Seeks to the stored position for this URL, which onClick or the loaded data put in
			// curProgress.
			mediaController.switchSource(multimediaData.curProgress);
		}
	}

	@Override
	public void onReset() {
		Log.e("onVideoDataUpdateFail", "onVideoDataUpdateFail");
	}

	@Override
	public void onPlayData(MultimediaData data) {
		// This screen and the media activity are closed before the data is handed to
		// OpenUrlRunnable, which opens the page in the browser.
		finish();
		if (app.getMyMediaActivity() != null) {
			app.getMyMediaActivity().finish();
		}
		runOnUiThread(new OpenUrlRunnable(this, data));
	}

	private View jujiLayout;

	public void showControls(int timeout) {
		// The download-rate text is shown with the menus only when isDownloadComplete is true.
		if (!controlsVisible) {
			topMenu.startAnimation(showTopAnim);
			bottomMenu.startAnimation(showBottomAnim);

			rateView.setVisibility(View.VISIBLE);
			if (!isDownloadComplete) {
				rateView.setVisibility(View.GONE);
			}

			controlsVisible = true;
		}
	}

	public void hideControls() {
		if (controlsVisible) {
			topMenu.startAnimation(hideTopAnim);
			bottomMenu.startAnimation(hideBottomAnim);
			rateView.setVisibility(View.GONE);
			controlsVisible = false;
		}
	}

	/**
	 * Moves the music-stream volume by a fraction of maxVolume relative to the drag's baseline.
	 * Example: baseline 5, maxVolume 15, change 0.2 gives 5 + 3 = 8, clamped to 0..maxVolume. The
	 * overlay bar is then sized to 8/15 of the full bar's width.
	 */
	private void adjustVolume(float percentChange) {

		if (savedVolume == -1) {
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (savedVolume < 0) {
				savedVolume = 0;
			}

			operationBg.setImageResource(R.drawable.video_volumn_bg);
			volumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		int newVolume = savedVolume + (int) (percentChange * maxVolume);
		if (newVolume > maxVolume) {
			newVolume = maxVolume;
		} else if (newVolume < 0) {
			newVolume = 0;
		}
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);

		// setVolume updates the icon and overlay and sets the same clamped volume again.
		setVolume(newVolume);

		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		layoutParams.width = newVolume * findViewById(R.id.operation_full).getLayoutParams().width / maxVolume;
		operationPercent.setLayoutParams(layoutParams);
	}

	/**
	 * Sets this window's brightness to baseline plus change, clamped to 0.01..1. A negative window
	 * value (follow the system) or 0 starts the baseline at 0.5, so a drag of +0.3 gives 0.8. The
	 * overlay bar width is that fraction of the full bar.
	 */
	private void adjustBrightness(float percentChange) {

		if (savedBrightness < 0) {
			savedBrightness = getWindow().getAttributes().screenBrightness;
			if (savedBrightness <= 0) {
				savedBrightness = 0.5f;
			}
			if (savedBrightness < 0.01f) {
				savedBrightness = 0.01f;
			}

			operationBg.setImageResource(R.drawable.video_brightness_bg);
			volumeBrightnessLayout.setVisibility(View.VISIBLE);
		}
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		attributes.screenBrightness = savedBrightness + percentChange;
		if (attributes.screenBrightness > 1f) {
			attributes.screenBrightness = 1f;
		} else if (attributes.screenBrightness < 0.01f) {
			attributes.screenBrightness = 0.01f;
		}
		getWindow().setAttributes(attributes);

		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		layoutParams.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * attributes.screenBrightness);
		operationPercent.setLayoutParams(layoutParams);
	}

	/**
	 * The 0 message is posted 500 ms after a drag ends or a volume key is pressed; each new post
	 * replaces the pending one.
	 */
	private Handler volumeHandler = new VisibilityHandler(this);

	/**
	 * Clamps to 0..maxVolume, updates the mute icon and stream volume, and shows the overlay at
	 * index/maxVolume, e.g. 8/15 ≈ 0.53.
	 */
	private void setVolume(int index) {
		if (index > maxVolume) {
			index = maxVolume;
		} else if (index < 0) {
			index = 0;
		}
		updateVolumeIcon(index);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
		showVolumeOverlay((float) index / maxVolume);
	}

	private void showVolumeOverlay(float percent) {
		showOperationOverlay(R.drawable.video_volumn_bg, percent);
	}

	/**
	 * The overlay fills the percent image to the given fraction of the operation_full view's
	 * width.
	 */
	private void showOperationOverlay(int bg, float percent) {
		operationBg.setImageResource(bg);
		volumeBrightnessLayout.setVisibility(View.VISIBLE);
		ViewGroup.LayoutParams layoutParams = operationPercent.getLayoutParams();
		layoutParams.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * percent);
		operationPercent.setLayoutParams(layoutParams);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = true;
		// Volume keys are handled here and never passed to super, so each press moves the music
		// stream by one step and shows this player's overlay. The mute key and all other keys go
		// to the default handling.
		int keyCode = event.getKeyCode();
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			// one step per press: the key's release is consumed and changes nothing
			if (event.getAction() != KeyEvent.ACTION_DOWN) {
				break;
			}
			System.out.println("volume down");
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
			// One step per press from the live stream volume, e.g. 7 becomes 8 on volume up;
			// setVolume clamps at 0 and maxVolume.
			int offset = keyCode == KeyEvent.KEYCODE_VOLUME_UP ? 1 : -1;
			int newVolume = savedVolume + offset;
			setVolume(newVolume);
			volumeHandler.removeMessages(0);
			volumeHandler.sendEmptyMessageDelayed(0, 500);
			break;
		case KeyEvent.KEYCODE_VOLUME_MUTE: {
			handled = super.dispatchKeyEvent(event);
			break;
		}
		default:
			handled = super.dispatchKeyEvent(event);
			break;
		}
		return handled;
	}

	MultimediaData.Video currentVideo;
	int topMenuHeight;
	public static int currentIndex;

	/**
	 * Converts taps into menu toggles and vertical drags into volume or brightness changes.
	 */
	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onSingleTapConfirmed(MotionEvent event) {
			if (controlsVisible) {
				hideControls();
			} else {
				showControls(controlsTimeout);
			}
			return true;
		}

		// Right third of the screen adjusts volume, left third adjusts brightness
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// The change is the whole drag so far, not this step's distance: (startY − nowY) /
			// height. For example, 400 px upward on a 1600 px display gives +0.25, added to the
			// baseline saved at the start of the drag. Drags in the middle third change nothing.
			float startX = e1.getX();
			float startY = e1.getY();
			int nowY = (int) e2.getRawY();
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();
			int height = display.getHeight();

			if (startX > width * 2.0 / 3) {
				adjustVolume((startY - nowY) / height);
			} else if (startX < width / 3.0) {
				adjustBrightness((startY - nowY) / height);
			}
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

	}

}
