/*
 * Exposes Java methods to page script. Each method parses the JSON or arguments the page passes,
 * then writes to the app's ORMLite database, starts the player, or both. Follow and unfollow first
 * change the local row through saveVideoInfos and then start a network task on a new thread. The
 * local row therefore changes even when the request fails. Methods marked @JavascriptInterface are
 * called on a WebView background thread, not the UI thread.
 */
package app.browser.barebones.activities;

import acr.browser.barebones.databases.DBOpenHelper;
import acr.browser.barebones.databases.Novels;
import acr.browser.barebones.databases.VideoInfos;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;
import com.pelnovo.smartbrowser.player.VideoBuffer;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.renvato.messagepush.DemoApplication;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * The page bridge every tab carries (window.jsCallHandler): a page plays its video in the player,
 * follows or unfollows a series, and puts a novel on the shelf. Series and videos come as JSON
 * of VideoInfos / MultimediaData.
 */
public class JsCallbackHandler {
	public static final String NAME = "jsCallHandler";

	final BrowserActivity activity;
	DBOpenHelper dbOpenHelper;

	JsCallbackHandler(BrowserActivity browserActivity) {
		this.activity = browserActivity;
		this.dbOpenHelper = ((DemoApplication) browserActivity.getApplication()).getDbHelper();
	}

	/**
	 * Plays the page's video; closing the player sends com.goback.broad, so the browser goes back.
	 */
	@JavascriptInterface
	public void playVideo(String multimediaJson) {
		MultimediaData data = new Gson().fromJson(multimediaJson, MultimediaData.class);
		// The parsed item is kept on the activity as well as sent in the intent, so the activity
		// still holds the last played item after the player closes.
		this.activity.multimediaData = data;
		Intent intent = new Intent(this.activity, VideoBuffer.class);
		intent.putExtra(MultimediaData.class.getName(), data);
		intent.putExtra("back", true);
		this.activity.startActivity(intent);
	}

	@JavascriptInterface
	public void addCatchVideo(String videoInfosJson) {
		VideoInfos infos = new Gson().fromJson(videoInfosJson, VideoInfos.class);
		// The follow flag and time are set before storing, so the saved row already reads as
		// followed.
		infos.isCatch = true;
		infos.catchTime = new Date();
		saveVideoInfos(infos);
		new Thread(new AddCatchVideoTask(this, infos)).start();
	}

	@JavascriptInterface
	public void deleteCatchVideo(String videoInfosJson) {
		VideoInfos infos = new Gson().fromJson(videoInfosJson, VideoInfos.class);
		infos.isCatch = false;
		saveVideoInfos(infos);
		new Thread(new DeleteCatchVideoRecordTask(this, infos)).start();
	}

	/**
	 * Keeps the page's series as my videos read it, over the row already stored for its id.
	 */
	private void saveVideoInfos(VideoInfos infos) {
		try {
			Dao<VideoInfos, Integer> dao = this.dbOpenHelper.getVideoInfosDao();
			// Looks up a stored row by the series id field. Copying that row's _id makes
			// createOrUpdate overwrite it instead of inserting a duplicate. For example, a page
			// that sends id 42 twice ends with one row for 42.
			List<VideoInfos> stored = dao.queryForEq("id", infos.id);
			if (stored.size() > 0) {
				infos._id = stored.get(0)._id;
			}
			dao.createOrUpdate(infos);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Puts the novel on the shelf at the current tab's scroll position.
	 */
	@JavascriptInterface
	public void addNovel(String name, String url, String picture, String chapter) {
		// When no tab exists yet, the novel is saved at scroll position 0.
		int scrollY = this.activity.currentTab != null ? this.activity.currentTab.getScrollY() : 0;
		Novels novels = new Novels(0, name, url, picture, chapter, new Date(), scrollY);
		try {
			// This uses create, not createOrUpdate, and nothing here checks whether the novel is
			// already on the shelf.
			this.dbOpenHelper.getNovelDao().create(novels);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
