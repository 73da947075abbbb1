/*
 * Shows the detail page of one series: title, cover, cast, region and year, episode count, whether
 * it was watched and whether it is followed, plus a tab pager of episode and offline-cache
 * fragments. The details come from the local VideoInfos table when an episode list is stored
 * there. A background task always fetches the list again, writes it and the per-episode progress
 * rows to the database, then reports to messageHandler. The play button builds a MultimediaData
 * playlist from the stored episode JSON and opens VideoBuffer. The follow button flips isCatch,
 * and onDestroy compares it with the value at load time to start a task that adds or removes the
 * followed entry.
 */
package com.pelnovo.smartbrowser.player;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.PlayProgress;
import acr.browser.barebones.databases.VideoHistory;
import acr.browser.barebones.databases.VideoInfos;
import acr.browser.barebones.databases.VideoList;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvato.messagepush.DemoApplication;
import com.example.jcweb.Utils.ImageLoad;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.viewpagerindicator.TabPageIndicator;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.state.AppConfig;

import haomiao.browser.skydog.R;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private DemoApplication app;

	MediaPartFragment partFragment;
	MediaCacheFragment cacheFragment;

	/**
	 * Not assigned in this class; getBinder returns it as it stands.
	 */
	VideoCacheInterface binder;

	private ViewPager viewPager;
	private FragmentManager fragmentManager;

	final String[] tabTitles = new String[] { "剧集", "离线缓存" };

	private ImageButton backButton;
	private TextView titleView;
	private TextView shareView;
	private ImageView iconView;

	private TextView starView;
	private TextView partView;
	private TextView addressView;
	private TextView catchView;
	private TextView playView;
	private ImageView catchIcon;

	private LinearLayout catchLayout;
	private LinearLayout playLayout;
	private List<VideoInfos> videoInfoList;
	public VideoInfos videoInfo;

	/**
	 * The series id from the "id" extra, 0 when absent; it keys every database query and the fetch
	 * request.
	 */
	public int videoId;
	/**
	 * The episode chosen on entry, from the "index" extra, 0 when absent; its entry in the episode
	 * JSON becomes the playback start.
	 */
	public int episodeIndex;
	/**
	 * Parsed from totalSet by loadVideoInfo and handed to both fragments.
	 */
	public int episodeCount;
	/**
	 * isCatch as loaded, compared in saveCatchChange to detect a change made on this screen.
	 */
	public boolean initialCatch;

	public List<VideoList> videoLists = null;
	public DBOpenHelper dbHelper = null;
	private ImageLoad imageLoader = null;
	private Dao<VideoInfos, Integer> videoInfoDao = null;
	public Dao<VideoHistory, Integer> historyDao = null;
	private Dao<PlayProgress, Integer> progressDao = null;

	ProgressBar progressBar;

	private WindowManager windowManager;

	private TextView overlayView;

	private MultimediaData multimediaData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mediainfo);
		app = (DemoApplication) getApplication();
		app.setMediaInfoActivity(this);
		Intent intent = getIntent();
		videoId = intent.getIntExtra("id", 0);
		episodeIndex = intent.getIntExtra("index", 0);
		try {
			dbHelper = app.getDbHelper();
			progressDao = dbHelper.getPlayProgressDao();
			videoInfoDao = dbHelper.getVideoInfosDao();
			bindViews();
			// Stored info is shown only when a non-empty episode JSON exists, since the play
			// button reads that JSON.
			if (hasCachedEpisodes()) {
				loadVideoInfo();
				showVideoInfo();
			}
			progressBar.setVisibility(View.VISIBLE);
			// The spinner stays visible while this fetch runs; messageHandler receives 0 on
			// success and 1 on failure.
			new Thread(new FetchEpisodesTask()).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.pager_collection);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.indicator_collection);
		viewPager.setAdapter(new TabPagerAdapter(this, fragmentManager));
		indicator.setViewPager(viewPager);
		indicator.setOnPageChangeListener(this);
		windowManager = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		refreshOverlay();
	}

	/**
	 * Full-screen params that take neither focus nor touches, so the translucent view dims the
	 * screen without blocking input. Reusing overlayView keeps a single view, and it is added only
	 * in night mode.
	 */
	public void refreshOverlay() {
		WindowManager.LayoutParams para = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		para.gravity = Gravity.BOTTOM;
		para.y = 10;

		if (overlayView == null) {
			overlayView = new TextView(this);
		}

		// Black at alpha 0x99, about 60 percent opaque.
		overlayView.setBackgroundColor(0x99000000);

		if (AppConfig.getInstance().night) {
			windowManager.addView(overlayView, para);
		}
	}

	/**
	 * Pushes the count and info into both fragments and sets each adapter again so the grids
	 * redraw; both fragments and their adapters must already exist.
	 */
	protected void refreshFragments() {
		partFragment.partCount = episodeCount;
		partFragment.videoInfos = videoInfo;
		partFragment.adapter.notifyDataSetChanged();
		partFragment.gridView.setAdapter(partFragment.adapter);

		cacheFragment.itemCount = episodeCount;
		cacheFragment.videoInfos = videoInfo;
		cacheFragment.adapter.notifyDataSetChanged();
		cacheFragment.gridView.setAdapter(cacheFragment.adapter);
	}

	@Override
	protected void onStart() {
		// BIND_AUTO_CREATE starts MyService if it is not running; serviceConnection receives the
		// connection.
		bindService(new Intent(this, MyService.class), serviceConnection,
				Context.BIND_AUTO_CREATE);
		super.onStart();
	}

	public VideoCacheInterface getBinder() {
		return binder;
	}

	@Override
	protected void onDestroy() {
		// The follow change is saved before unbinding. saveCatchChange starts its work on a new
		// thread, so the write can finish after the activity is gone.
		saveCatchChange();
		unbindService(serviceConnection);
		// the overlay leaves the window with the screen
		if (overlayView != null && overlayView.getParent() != null) {
			windowManager.removeView(overlayView);
		}
		super.onDestroy();
	}

	private void bindViews() throws Exception {
		backButton = (ImageButton) findViewById(R.id.ib_back);
		titleView = (TextView) findViewById(R.id.tv_title_mediainfo);
		shareView = (TextView) findViewById(R.id.tv_share);
		iconView = (ImageView) findViewById(R.id.iv_mediainfo_icon);
		starView = (TextView) findViewById(R.id.tv_mediainfo_star);
		partView = (TextView) findViewById(R.id.tv_mediainfo_part);
		addressView = (TextView) findViewById(R.id.tv_mediainfo_adr);
		catchView = (TextView) findViewById(R.id.tv_mediainfo_catch);
		playView = (TextView) findViewById(R.id.tv_mediainfo_play);
		catchIcon = (ImageView) findViewById(R.id.iv_mediainfo_catch);
		catchLayout = (LinearLayout) findViewById(R.id.ll_mediainfo_catch);
		playLayout = (LinearLayout) findViewById(R.id.ll_mediainfo_paly);
		progressBar = (ProgressBar) findViewById(R.id.pb_mediainfo);
		backButton.setOnClickListener(this);
		catchLayout.setOnClickListener(this);
		playLayout.setOnClickListener(this);
	}

	/**
	 * Needs loadVideoInfo first, since videoInfo and imageLoader are set there. A history row for
	 * videoId switches the play label from watch now to continue watching, and isCatch picks the
	 * followed or follow label and icon.
	 */
	final void showVideoInfo() throws SQLException {
		titleView.setText(videoInfo.title);
		shareView.setOnClickListener(this);
		imageLoader.displayImageWithPlaceholder(videoInfo.pic, iconView,
				R.drawable.fragment_video_blue);
		starView.setText("主演：" + videoInfo.actor);
		partView.setText("更新至" + videoInfo.totalSet + "集");
		addressView.setText("地区：" + videoInfo.area + "/" + videoInfo.year);
		historyDao = dbHelper.getVideoHistoryDao();
		List<VideoHistory> history = historyDao.queryForEq("videoid", videoId);
		if (history.size() > 0) {
			playView.setText("继续观看");
		} else {
			playView.setText("立即观看");
		}
		if (videoInfo.isCatch) {
			catchView.setText("已追");
			catchIcon.setImageResource(R.drawable.subscribe_click);
		} else {
			catchView.setText("追剧");
			catchIcon.setImageResource(R.drawable.subscribe);
		}
	}

	/**
	 * True only when a row for videoId exists and its episode JSON is not empty.
	 */
	public boolean hasCachedEpisodes() throws Exception {
		List<VideoInfos> list = videoInfoDao.queryForEq("id", videoId);
		return list.size() > 0
				&& !TextUtils.isEmpty(list.get(0).getVideoListJson());
	}

	/**
	 * Runs fetchEpisodes off the main thread and reports the outcome to messageHandler: what 0
	 * after success, 1 after any exception.
	 */
	class FetchEpisodesTask implements Runnable {

		public void run() {
			try {
				fetchEpisodes();
				Message msg = new Message();
				msg.what = 0;
				messageHandler.sendMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				Message msg = new Message();
				msg.what = 1;
				messageHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * The body is read only on status 200; any other status leaves json null. The episode count
	 * and JSON are written back only if the VideoInfos row already exists, then every episode gets
	 * a PlayProgress row keyed by url.
	 */
	private void fetchEpisodes() throws Exception {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(
				"http://v.video-catalog.example/navlink/listhotvod.php?json&id="
						+ videoId);
		HttpResponse response = httpClient.execute(request);
		String json = null;
		if (response.getStatusLine().getStatusCode() == 200) {
			json = EntityUtils.toString(response.getEntity());
		}
		httpClient.getConnectionManager().shutdown();
		Gson gson = new Gson();
		videoLists = gson.fromJson(json, new VideoListTypeToken(this)
				.getType());
		List<VideoInfos> videoInfos = videoInfoDao.queryForEq("id", videoId);
		if (videoInfos.size() > 0) {
			UpdateBuilder<VideoInfos, Integer> updateBuilder = videoInfoDao
					.updateBuilder();
			updateBuilder.where().eq("id", videoId);
			updateBuilder.updateColumnValue("totalSet", videoLists.size());
			updateBuilder.updateColumnValue("videoListJson", gson.toJson(videoLists));
			updateBuilder.update();
		}
		// The list is serialized and parsed again so each episode's "url" and "name" fields can be
		// read.
		JSONArray array = new JSONArray(gson.toJson(videoLists));
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObj = array.getJSONObject(i);
			String url = jsonObj.getString("url");
			String title = jsonObj.getString("name");
			int curProgress = 0;
			List<PlayProgress> progress = progressDao
					.queryForEq("url", url);
			if (progress.size() > 0) {
				curProgress = progress.get(0).curProgress;
			}
			// Reading the saved position first means the row written back keeps it, and a new
			// episode starts at 0.
			PlayProgress saveProgress = new PlayProgress(url, title,
					curProgress);
			progressDao.createOrUpdate(saveProgress);
		}
	}

	Handler messageHandler = new ActivityHandler(this);

	/**
	 * Takes the first VideoInfos row for videoId, parses totalSet into episodeCount and remembers
	 * isCatch. It expects a row to exist, and an exception from parseInt or get(0) propagates to
	 * the caller.
	 */
	final void loadVideoInfo() {
		dbHelper = ((DemoApplication) getApplication()).getDbHelper();
		imageLoader = ((DemoApplication) getApplication()).getImageLoader();
		try {
			videoInfoList = videoInfoDao.queryForEq("id", videoId);
			videoInfo = videoInfoList.get(0);
			episodeCount = Integer.parseInt(videoInfo.totalSet);
			initialCatch = videoInfo.isCatch;
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		// Opens a chooser for a plain-text send with a fixed subject and message.
		case R.id.tv_share:
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"快来下载天狗浏览器，一起观看精彩的电视剧吧！http://www.browser-download.example/");
			startActivity(Intent.createChooser(intent, "好东西要分享"));
			break;
		case R.id.ll_mediainfo_paly:
			// Play does nothing until videoInfo is loaded. Each stored episode becomes a playlist
			// entry, with its index as chapter and a title made of the series title, a dash and
			// the episode name. Example: with episodeIndex 2, the third entry also supplies the
			// start url and its saved position.
			if (videoInfo != null) {
				multimediaData = new MultimediaData();
				multimediaData.index = episodeIndex;
				multimediaData.movieid = videoInfo.id;
				multimediaData.title = videoInfo.title;
				multimediaData.videopic = videoInfo.pic;
				try {
					JSONArray array = new JSONArray(videoInfo.videoListJson);
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObj = array.getJSONObject(i);
						String url = jsonObj.getString("url");
						String title = jsonObj.getString("name");
						if (episodeIndex == i) {
							multimediaData.url = url;
							// A database error only leaves curProgress at its default. A JSON
							// error stops the loop, but VideoBuffer still opens with the entries
							// added so far.
							try {
								int curProgress = 0;
								List<PlayProgress> progress = app.getDbHelper()
										.getPlayProgressDao()
										.queryForEq("url", url);
								if (progress.size() > 0) {
									curProgress = progress.get(0).curProgress;
								}
								multimediaData.curProgress = curProgress;
							} catch (SQLException e) {
								e.printStackTrace();
							}
						}
						MultimediaData.Video video = new MultimediaData.Video();
						video.url = url;
						video.title = videoInfo.title + "-" + title;
						video.chapter = i;
						multimediaData.playlist.add(video);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The data travels as an extra keyed by the class name of MultimediaData.
				Intent videoIntent = new Intent(this, VideoBuffer.class);
				videoIntent.putExtra(MultimediaData.class.getName(),
						multimediaData);
				startActivity(videoIntent);
			}
			break;
		case R.id.ll_mediainfo_catch:
			try {
				// Each tap writes isCatch to the database at once, and catchTime is set only when
				// following begins. saveCatchChange later acts on the difference from
				// initialCatch.
				if (videoInfo.isCatch) {
					catchView.setText("追剧");
					catchIcon.setImageResource(R.drawable.subscribe);
					videoInfo.isCatch = false;
					videoInfoDao.update(videoInfo);
				} else {
					catchView.setText("已追");
					catchIcon.setImageResource(R.drawable.subscribe_click);
					Toast.makeText(getApplicationContext(), "追剧成功",
							Toast.LENGTH_SHORT).show();
					videoInfo.isCatch = true;
					videoInfo.catchTime = new Date();
					videoInfoDao.update(videoInfo);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * A task starts only when the state has changed: it removes the followed entry if the series
	 * was followed on load and adds one otherwise. Nothing happens when videoInfo never loaded.
	 */
	private void saveCatchChange() {
		if (videoInfo != null) {
			if (initialCatch != videoInfo.isCatch) {
				if (initialCatch) {
					new Thread(new DeleteCatchVideoTask(this)).start();
				} else {
					new Thread(new AddCatchVideoTask(this)).start();
				}
			}
		}
	};

	/**
	 * Passed to bindService in onStart and to unbindService in onDestroy.
	 */
	public ServiceConnection serviceConnection = new BinderConnection(this);

}
