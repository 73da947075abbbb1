/*
 * Robolectric tests of the storage layer: the ORMLite helper's tables and queries, the history and
 * bookmark handler, and the video cache database. Each test opens its stores from the application
 * context. The assertions pin the counts, the ordering and the derived fields these stores
 * promise.
 */
package acr.browser.barebones.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.example.jcweb.database.VideoDatabase;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void homepageDatabaseCreatesTablesAndFindsRowsByColumn() throws Exception {
		DBOpenHelper helper = new DBOpenHelper(context);
		for (Class<?> table : new Class<?>[] { ScoreWeb.class, News.class, NewsImageList.class,
				HotNovelItemList.class, HotNovelImageList.class, Jokes.class, VedioImageList.class,
				VedioItemList.class, WebType.class, SiteList.class, SiteTypeList.class,
				PlayProgress.class, HotWebsite.class, InputSearchListInfo.class, HomeInfos.class,
				VideoInfos.class, VideoHistory.class, Novels.class, AddCatchVideo.class,
				DeleteCatchVideo.class }) {
			// Every listed entity class must have its table once the helper is built; the class
			// name labels a failing assertion.
			assertTrue(table.getSimpleName(), helper.getDao(table).isTableExists());
		}

		// SiteFragment reuses one SiteList object for every site of a category
		SiteList site = new SiteList();
		site.setType("news");
		site.setName("a");
		site.setIsbest("2");
		helper.getSiteListDao().create(site);
		site.setName("b");
		site.setIsbest("0");
		// The same object is created twice with a new name and flag, and two rows are expected, so
		// the second create must not overwrite the first.
		helper.getSiteListDao().create(site);
		assertEquals(2, helper.getSiteListDao().queryForEq("type", "news").size());
		// Only the row flagged "2" matches, so the best-of query returns just site a.
		List<SiteList> best = helper.getSiteListDao().queryBuilder().where().eq("isbest", "2").query();
		assertEquals(1, best.size());
		assertEquals("a", best.get(0).name);

		// one progress row per episode address, updated in place
		helper.getPlayProgressDao().createOrUpdate(new PlayProgress("http://e/1", "one", 10));
		// createOrUpdate with the same address is expected to update and leave one row. The
		// UpdateBuilder then sets curProgress to 30 for that address.
		helper.getPlayProgressDao().createOrUpdate(new PlayProgress("http://e/1", "one", 20));
		UpdateBuilder<PlayProgress, Integer> update = helper.getPlayProgressDao().updateBuilder();
		update.where().eq("url", "http://e/1");
		update.updateColumnValue("curProgress", 30);
		update.update();
		List<PlayProgress> progress = helper.getPlayProgressDao().queryForEq("url", "http://e/1");
		assertEquals(1, progress.size());
		assertEquals(30, progress.get(0).curProgress);

		VideoInfos infos = new VideoInfos();
		infos.id = 7;
		infos.title = "series";
		helper.getVideoInfosDao().create(infos);
		assertEquals("series", helper.getVideoInfosDao().queryForEq("id", 7).get(0).title);

		VideoHistory history = new VideoHistory();
		history.videoid = 7;
		history.videotitle = "series";
		helper.getVideoHistoryDao().create(history);
		// One history row per series id, found through the same lookup that VideoLoadThread's
		// saveHistory uses.
		assertEquals(1, helper.getVideoHistoryDao().queryForEq("videoid", 7).size());
		helper.close();
	}

	@Test
	public void historyAndBookmarksAreKept() {
		DatabaseHandler handler = new DatabaseHandler(context);
		for (int i = 1; i <= 20; i++) {
			HistoryItem item = new HistoryItem();
			item.setUrl("http://site/" + i);
			item.setTitle("page " + i);
			handler.addHistoryItem(item);
		}
		assertEquals(20, handler.getAllHistoryItems().size());
		List<HistoryItem> home = handler.getHomeHistoryItems();
		// Twenty items are added and sixteen appear on the home list, newest first, so the last
		// address added leads.
		assertEquals(16, home.size());
		assertEquals("http://site/20", home.get(0).getUrl());
		handler.deleteHistory("http://site/20");
		assertEquals(19, handler.getAllHistoryItems().size());
		handler.deleteAllHistory();
		assertEquals(0, handler.getAllHistoryItems().size());

		handler.addCollection(new CollectionItem("http://a/", "title", "2026"));
		handler.addCollection(new CollectionItem("http://a/", "again", "2026"));
		handler.addCollection(new CollectionItem("http://b/", "b", "2026"));
		assertEquals(2, handler.getAllCollection().size());
		// A second bookmark with an address already saved is not added. Three adds therefore give
		// two rows, and a count of one for the first address.
		assertEquals(1, handler.getCollectionItemsCount("http://a/"));
		handler.deleteCollection("http://a/");
		assertEquals(0, handler.getCollectionItemsCount("http://a/"));
		handler.deleteAllCollection();
		assertEquals(0, handler.getAllCollection().size());
	}

	@Test
	public void videoDatabaseStoresFindsAndDeletesACachedVideo() {
		VideoDatabase db = VideoDatabase.getInstance(context, 1);
		MultimediaData.Video episode = new MultimediaData.Video();
		episode.url = "http://page/ep2";
		episode.title = "Ep2";
		episode.chapter = 1;
		db.insertVideo(episode, "/sdcard/v", "[]", 1, "http://media/ep2.mp4", "series", 7, "pic");
		assertTrue(db.hasVideo("http://page/ep2"));
		Video video = db.getVideo("http://page/ep2");
		assertEquals("http://media/ep2.mp4", video.url);
		// The file path is the directory, a slash, the episode title and ".mp4": "/sdcard/v" and
		// "Ep2" give "/sdcard/v/Ep2.mp4".
		assertEquals("/sdcard/v/Ep2.mp4", video.filepath);
		// index and movieId echo the insert arguments 1 and 7.
		assertEquals(1, video.index);
		assertEquals(7, video.movieId);
		db.deleteVideo(video);
		assertEquals(false, db.hasVideo("http://page/ep2"));
	}
}
