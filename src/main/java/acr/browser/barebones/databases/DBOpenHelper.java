/*
 * Opens the SQLite database named homepage through ORMLite, creates its twenty entity tables on
 * first use and hands out one DAO per entity. The constructor fills every DAO field through
 * initDaos. Each getter fetches its DAO again whenever its field is null, and close() nulls all
 * fields so the next getter call rebuilds them. The same twenty classes appear in the fields, in
 * onCreate, in onUpgrade and in close, so adding an entity means adding it to all four places.
 * onUpgrade handles any version change by dropping every table and calling back into onCreate.
 */
package acr.browser.barebones.databases;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * ORMLite helper for the "homepage" database. It creates the tables and caches one DAO per entity.
 */
public class DBOpenHelper extends OrmLiteSqliteOpenHelper {

	/**
	 * Ten DAO fields are public and ten private. Outside code reaches the private ones only
	 * through their getters, while it can read the public ones directly even when they are null.
	 */
	public Dao<HomeInfos, Integer> homeInfosDao = null;
	public Dao<ScoreWeb, Integer> ScoreWebDao = null;
	public Dao<News, Integer> NewsDao = null;
	public Dao<NewsImageList, Integer> newsImageListDao = null;
	public Dao<HotNovelItemList, Integer> HotNovelItemListDao = null;
	public Dao<HotNovelImageList, Integer> HotNovelImageListDao = null;
	public Dao<Jokes, Integer> JokesDao = null;
	public Dao<VedioImageList, Integer> VedioImageListDao = null;
	public Dao<VedioItemList, Integer> VedioItemListDao = null;
	public Dao<WebType, Integer> webTypeDao = null;
	private Dao<SiteList, Integer> siteListDao = null;
	private Dao<SiteTypeList, Integer> siteTypeListDao = null;
	private Dao<VideoInfos, Integer> VideoInfosDao = null;
	private Dao<PlayProgress, Integer> playProgressDao = null;
	private Dao<VideoHistory, Integer> VideoHistoryDao = null;
	private Dao<Novels, Integer> NovelDao = null;
	private Dao<HotWebsite, Integer> HotWebsiteDao = null;
	public Dao<AddCatchVideo, Integer> AddCatchVideoDao = null;
	public Dao<DeleteCatchVideo, Integer> DeleteCatchVideoDao = null;
	public Dao<InputSearchListInfo, Integer> InputSearchListInfoDao = null;

	/**
	 * The context goes to the platform helper, which uses it to locate the database file; the null
	 * cursor factory selects the default one.
	 */
	public DBOpenHelper(Context context) {
		// Schema version 2. Raising it makes onUpgrade drop every table listed there and recreate
		// it, so all stored rows are lost.
		super(context, "homepage", null, 2);
		// Runs after super because getDao works through the connection source that the superclass
		// constructor sets up.
		initDaos();
	}

	/**
	 * A single SQLException here skips all the assignments after it, and those fields stay null.
	 * The lazy getters below fill them in on first use.
	 */
	private void initDaos() {
		try {
			// initDaos fetches in a different order from onCreate, and only this assignment order
			// decides which fields stay null after a failure.
			siteListDao = getDao(SiteList.class);
			siteTypeListDao = getDao(SiteTypeList.class);
			homeInfosDao = getDao(HomeInfos.class);
			ScoreWebDao = getDao(ScoreWeb.class);
			NewsDao = getDao(News.class);
			newsImageListDao = getDao(NewsImageList.class);
			HotNovelItemListDao = getDao(HotNovelItemList.class);
			HotNovelImageListDao = getDao(HotNovelImageList.class);
			JokesDao = getDao(Jokes.class);
			VedioImageListDao = getDao(VedioImageList.class);
			VedioItemListDao = getDao(VedioItemList.class);
			webTypeDao = getDao(WebType.class);
			VideoInfosDao = getDao(VideoInfos.class);
			playProgressDao = getDao(PlayProgress.class);
			VideoHistoryDao = getDao(VideoHistory.class);
			NovelDao = getDao(Novels.class);
			HotWebsiteDao = getDao(HotWebsite.class);
			AddCatchVideoDao = getDao(AddCatchVideo.class);
			DeleteCatchVideoDao = getDao(DeleteCatchVideo.class);
			// InputSearchListInfo is fetched last, so its field is left null whenever any earlier
			// fetch fails.
			InputSearchListInfoDao = getDao(InputSearchListInfo.class);
		} catch (SQLException e) {
			// The exception is only printed, so construction succeeds even when some DAOs are
			// missing.
			e.printStackTrace();
		}
	}

	/**
	 * Every getter below rebuilds its DAO when the field is null. That happens after a failed
	 * initDaos or after close(), so callers should go through these getters rather than read the
	 * public fields.
	 */
	public Dao<InputSearchListInfo, Integer> getInputSearchListInfoDao()
			throws SQLException {
		// Every getter follows this pattern. An exception from getDao propagates to the caller and
		// leaves the field null, so the next call tries again.
		if (InputSearchListInfoDao == null) {
			InputSearchListInfoDao = getDao(InputSearchListInfo.class);
		}
		return InputSearchListInfoDao;
	}

	public Dao<AddCatchVideo, Integer> getAddCatchVideoDao() throws SQLException {
		if(AddCatchVideoDao == null){
			AddCatchVideoDao = getDao(AddCatchVideo.class);
		}
		return AddCatchVideoDao;
	}
	public Dao<DeleteCatchVideo, Integer> getDeleteCatchVideoDao() throws SQLException {
		if(DeleteCatchVideoDao == null){
			DeleteCatchVideoDao = getDao(DeleteCatchVideo.class);	
		}
		return DeleteCatchVideoDao;
	}

	public Dao<HotWebsite, Integer> getHotWebsiteDao() throws SQLException {
		if (HotWebsiteDao == null) {
			HotWebsiteDao = getDao(HotWebsite.class);
		}
		return HotWebsiteDao;
	}

	public Dao<Novels, Integer> getNovelDao() throws SQLException {
		if (NovelDao == null) {
			NovelDao = getDao(Novels.class);
		}
		return NovelDao;
	}

	public Dao<VideoHistory, Integer> getVideoHistoryDao() throws SQLException {
		if (VideoHistoryDao == null) {
			VideoHistoryDao = getDao(VideoHistory.class);
		}
		return VideoHistoryDao;
	}

	public Dao<PlayProgress, Integer> getPlayProgressDao() throws SQLException {
		if (playProgressDao == null) {
			playProgressDao = getDao(PlayProgress.class);
		}
		return playProgressDao;
	}

	public Dao<VideoInfos, Integer> getVideoInfosDao() throws SQLException {
		if (VideoInfosDao == null) {
			VideoInfosDao = getDao(VideoInfos.class);
		}
		return VideoInfosDao;
	}

	public Dao<SiteList, Integer> getSiteListDao() throws SQLException {
		if (siteListDao == null) {
			siteListDao = getDao(SiteList.class);
		}
		return siteListDao;
	}

	public Dao<SiteTypeList, Integer> getSiteTypeListDao() throws SQLException {
		if (siteTypeListDao == null) {
			siteTypeListDao = getDao(SiteTypeList.class);
		}
		return siteTypeListDao;
	}

	public Dao<HomeInfos, Integer> getHomeInfosDao() throws SQLException {
		if (homeInfosDao == null) {
			homeInfosDao = getDao(HomeInfos.class);
		}
		return homeInfosDao;
	}

	public Dao<ScoreWeb, Integer> getScoreWebDao() throws SQLException {
		if (ScoreWebDao == null) {
			ScoreWebDao = getDao(ScoreWeb.class);
		}
		return ScoreWebDao;
	}

	public Dao<News, Integer> getNewsDao() throws SQLException {
		if (NewsDao == null) {
			NewsDao = getDao(News.class);
		}
		return NewsDao;
	}

	public Dao<NewsImageList, Integer> getNewsImageListDao() throws SQLException {
		if (newsImageListDao == null) {
			newsImageListDao = getDao(NewsImageList.class);
		}
		return newsImageListDao;
	}

	public Dao<HotNovelItemList, Integer> getHotNovelItemListDao()
			throws SQLException {
		if (HotNovelItemListDao == null) {
			HotNovelItemListDao = getDao(HotNovelItemList.class);
		}
		return HotNovelItemListDao;
	}

	public Dao<HotNovelImageList, Integer> getHotNovelImageListDao()
			throws SQLException {
		if (HotNovelImageListDao == null) {
			HotNovelImageListDao = getDao(HotNovelImageList.class);
		}
		return HotNovelImageListDao;
	}

	public Dao<Jokes, Integer> getJokesDao() throws SQLException {
		if (JokesDao == null) {
			JokesDao = getDao(Jokes.class);
		}
		return JokesDao;
	}

	public Dao<VedioImageList, Integer> getVedioImageListDao()
			throws SQLException {
		if (VedioImageListDao == null) {
			VedioImageListDao = getDao(VedioImageList.class);
		}
		return VedioImageListDao;
	}

	public Dao<VedioItemList, Integer> getVedioItemListDao() throws SQLException {
		if (VedioItemListDao == null) {
			VedioItemListDao = getDao(VedioItemList.class);
		}
		return VedioItemListDao;
	}

	public Dao<WebType, Integer> getWebTypeDao() throws SQLException {
		if (webTypeDao == null) {
			webTypeDao = getDao(WebType.class);
		}
		return webTypeDao;
	}

	/**
	 * Every entity passed to getDao needs a createTable call here. Without one, its table never
	 * exists on a fresh install.
	 */
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource source) {
		// A failing createTable skips every table after it in this list and is only printed, so
		// the database is then used without those tables.
		try {
			// Uses the inherited connectionSource field, not the source parameter.
			TableUtils.createTable(connectionSource, HomeInfos.class);
			TableUtils.createTable(connectionSource, ScoreWeb.class);
			TableUtils.createTable(connectionSource, News.class);
			TableUtils.createTable(connectionSource, HotNovelItemList.class);
			TableUtils.createTable(connectionSource, HotNovelImageList.class);
			TableUtils.createTable(connectionSource, Jokes.class);
			TableUtils.createTable(connectionSource, VedioImageList.class);
			TableUtils.createTable(connectionSource, VedioItemList.class);
			TableUtils.createTable(connectionSource, WebType.class);
			TableUtils.createTable(connectionSource, NewsImageList.class);
			TableUtils.createTable(connectionSource, SiteList.class);
			TableUtils.createTable(connectionSource, SiteTypeList.class);
			TableUtils.createTable(connectionSource, VideoInfos.class);
			TableUtils.createTable(connectionSource, PlayProgress.class);
			TableUtils.createTable(connectionSource, VideoHistory.class);
			TableUtils.createTable(connectionSource, Novels.class);
			TableUtils.createTable(connectionSource, HotWebsite.class);
			TableUtils.createTable(connectionSource, AddCatchVideo.class);
			TableUtils.createTable(connectionSource, DeleteCatchVideo.class);
			TableUtils.createTable(connectionSource, InputSearchListInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs for any version change. It discards all data rather than migrating it.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource source,
			int oldVersion, int newVersion) {
		try {
			// ignoreErrors=true lets a table that was never created be skipped without aborting
			// the rest of the drops.
			TableUtils.dropTable(connectionSource, HomeInfos.class, true);
			TableUtils.dropTable(connectionSource, ScoreWeb.class, true);
			TableUtils.dropTable(connectionSource, News.class, true);
			TableUtils.dropTable(connectionSource, HotNovelItemList.class, true);
			TableUtils.dropTable(connectionSource, HotNovelImageList.class, true);
			TableUtils.dropTable(connectionSource, Jokes.class, true);
			TableUtils.dropTable(connectionSource, VedioImageList.class, true);
			TableUtils.dropTable(connectionSource, VedioItemList.class, true);
			TableUtils.dropTable(connectionSource, WebType.class, true);
			TableUtils.dropTable(connectionSource, NewsImageList.class, true);
			TableUtils.dropTable(connectionSource, SiteList.class, true);
			TableUtils.dropTable(connectionSource, SiteTypeList.class, true);
			TableUtils.dropTable(connectionSource, VideoInfos.class, true);
			TableUtils.dropTable(connectionSource, PlayProgress.class, true);
			TableUtils.dropTable(connectionSource, VideoHistory.class, true);
			TableUtils.dropTable(connectionSource, Novels.class, true);
			TableUtils.dropTable(connectionSource, HotWebsite.class, true);
			TableUtils.dropTable(connectionSource, AddCatchVideo.class, true);
			TableUtils.dropTable(connectionSource, DeleteCatchVideo.class, true);
			// The drops cover the same twenty classes as onCreate, so every table this helper
			// creates is rebuilt empty.
			TableUtils.dropTable(connectionSource, InputSearchListInfo.class, true);
			// The one-argument onCreate ends up in onCreate(db, connectionSource) above, which
			// rebuilds every table.
			onCreate(db);
		} catch (SQLException e) {
			// A failure stops the remaining drops and the rebuild. It is printed and onUpgrade
			// still returns normally, so the platform records the new version and does not run the
			// upgrade again.
			e.printStackTrace();
		}
	}

	/**
	 * Clears every cached DAO after the connection closes, so the next getter call fetches a fresh
	 * one.
	 */
	@Override
	public void close() {
		// The connection closes first. The fields are cleared afterwards so that getters called
		// after close fetch new DAOs instead of reusing ones tied to the closed source.
		super.close();
		// Every field set in initDaos must be cleared here too; a field left out would keep
		// handing back its old DAO.
		homeInfosDao = null;
		ScoreWebDao = null;
		NewsDao = null;
		HotNovelItemListDao = null;
		HotNovelImageListDao = null;
		JokesDao = null;
		VedioImageListDao = null;
		VedioItemListDao = null;
		webTypeDao = null;
		newsImageListDao = null;
		siteListDao = null;
		siteTypeListDao = null;
		VideoInfosDao = null;
		playProgressDao = null;
		VideoHistoryDao = null;
		NovelDao = null;
		HotWebsiteDao = null;
		AddCatchVideoDao = null;
		DeleteCatchVideoDao = null;
		InputSearchListInfoDao = null;
	}
}
