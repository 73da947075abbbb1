/*
 * Stores downloaded-video records and named playlists in an SQLite database called media, through
 * a lazily created shared helper that opens a writable connection at construction. The video table
 * holds one row per video, found by the videoid column. insertVideo adds rows, the update methods
 * rewrite single columns matched by videoid, and three readers turn rows back into Video objects
 * with the same parse rules. Every column but _id is TEXT, so numbers and booleans are written as
 * strings and parsed back, with defaults for NULL. The playlist table maps a title to a JSON
 * string and is saved as an upsert.
 */
package com.example.jcweb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.pelnovo.smartbrowser.pojo.MultimediaData;
import com.pelnovo.smartbrowser.pojo.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoDatabase extends SQLiteOpenHelper {
	/**
	 * Instance field, but it reads the static table names, which are set before any instance
	 * exists. Every column except _id is TEXT, which is why writers use String.valueOf and readers
	 * parse the values back.
	 */
	String createVideoTableSql = "CREATE TABLE IF NOT EXISTS " + VIDEO_TABLE
			+ " (" + "_id INTEGER PRIMARY KEY autoincrement," + "url TEXT,"
			+ "title TEXT," + "videoid TEXT,"
			+ "filesize TEXT," + "filepath TEXT," + "isdownload TEXT,"
			+ "ispause TEXT," + "isfinished TEXT," + "progress TEXT,"
			+ "lastvisittime TEXT," + "duration TEXT," + "list TEXT,"
			+ "curindex TEXT," + "movieid TEXT," + "movieimage TEXT," + "listtitle TEXT" + ")";

	String createPlaylistTableSql = "CREATE TABLE IF NOT EXISTS "
			+ PLAYLIST_TABLE + " (" + "_id INTEGER PRIMARY KEY autoincrement,"
			+ "title TEXT," + "listjson TEXT" + ")";

	/**
	 * Set only by getInstance; direct use of the public constructor creates a separate helper.
	 */
	public static VideoDatabase INSTANCE = null;
	public static String VIDEO_TABLE = "video";
	public static String PLAYLIST_TABLE = "videolist";
	public static String HISTORY_TABLE = "videohistory";
	/**
	 * Writable connection opened once in the constructor and reused by every query and update.
	 */
	private SQLiteDatabase database;

	public VideoDatabase(Context context, int version) {
		super(context, "media", null, version);
		// Runs after super and after the field initializers, so the create SQL strings are already
		// set when this first open triggers onCreate.
		database = getWritableDatabase();
	}

	/**
	 * Only the first call's context and version are used; later calls return the same helper and
	 * ignore both arguments.
	 */
	public static VideoDatabase getInstance(Context context, int version) {
		if (INSTANCE == null) {
			INSTANCE = new VideoDatabase(context, version);
		}

		return INSTANCE;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs when the media database does not yet exist, and creates both tables.
		Log.e("DATABASE_CREATE_VIDEO", createVideoTableSql);
		db.execSQL(createVideoTableSql);
		db.execSQL(createPlaylistTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean hasVideo(String videoId) {
		boolean result = false;
		// True when at least one row has this videoid. String.valueOf turns a null id into the
		// text "null", so hasVideo(null) searches for that literal.
		String selection = VideoColumns.VIDEO_ID + "=?";
		Cursor cursor = database.query(VIDEO_TABLE, null, selection,
				new String[] { String.valueOf(videoId) }, null, null, null);

		if (cursor.getCount() != 0) {
			result = true;
		} else {
			result = false;
		}

		cursor.close();
		return result;
	}

	public void updateFileSize(Video video) {
		ContentValues values = new ContentValues();
		// Only filesize changes; a videoid with no row updates nothing.
		values.put(VideoColumns.FILE_SIZE, String.valueOf(video.filesize));
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public void updateProgress(Video video) {
		ContentValues values = new ContentValues();
		// Writes progress together with the finished and download flags, so all three must be
		// current in the Video passed in.
		values.put(VideoColumns.PROGRESS, String.valueOf(video.progress));
		values.put(VideoColumns.IS_FINISHED,
				String.valueOf(video.isFinish));
		values.put(VideoColumns.IS_DOWNLOAD,
				String.valueOf(video.isDownload));
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public Video insertVideo(MultimediaData.Video video, String path, String listjson, int index,
							 String url, String listtitle, int movieid, String movieimg) {
		// The caller's url fills url, while the source video's url becomes videoid, the key that
		// later lookups and updates match on. The file path is path plus title plus .mp4: path
		// /sdcard/dl with title Ep1 gives /sdcard/dl/Ep1.mp4. A new record starts with size,
		// progress and duration 0, not downloaded, not finished, last visit set to now, and the
		// chapter as its list index.
		Video mVideo = new Video(url, video.url, path + "/" + video.title + ".mp4",
								 video.title, 0, false, true, false, 0, System.currentTimeMillis(), 0, listjson,
								 video.chapter, listtitle, movieid, movieimg);

		ContentValues values = new ContentValues();
		values.put(VideoColumns.TITLE, mVideo.title);
		values.put(VideoColumns.VIDEO_ID, mVideo.videoId);
		values.put(VideoColumns.FILE_PATH, mVideo.filepath);
		values.put(VideoColumns.FILE_SIZE, mVideo.filesize);
		// ispause is not written here, so the column stays NULL and readers report isPause false
		// until updatePauseState runs.
		values.put(VideoColumns.IS_DOWNLOAD,
				String.valueOf(mVideo.isDownload));
		values.put(VideoColumns.IS_FINISHED,
				String.valueOf(mVideo.isFinish));
		values.put(VideoColumns.PROGRESS, mVideo.progress);
		values.put(VideoColumns.URL, mVideo.url);
		values.put(VideoColumns.LAST_VISIT_TIME, mVideo.lastvisittime);
		values.put(VideoColumns.DURATION, mVideo.duration);
		values.put(VideoColumns.LIST, mVideo.listjson);
		values.put(VideoColumns.CUR_INDEX, mVideo.index);
		values.put(VideoColumns.LIST_TITLE, mVideo.listitle);
		values.put(VideoColumns.MOVIE_ID, mVideo.movieId);
		values.put(VideoColumns.MOVIE_IMAGE, mVideo.movieImage);

		// Inserted without a hasVideo check, so a repeated videoid yields a second row; updates
		// and deletes by videoid then touch both, and getVideo reads the first row returned.
		database.insert(VIDEO_TABLE, null, values);

		return mVideo;
	}

	// results are ordered by last visit time, newest first
	public List<Video> queryVideos(String selection)
	{
		// The selection is raw SQL with no bound arguments, and null returns every row. The sort
		// compares text, so it follows numeric order only for timestamps with the same number of
		// digits. The -1 written by clearUnstartedVideos sorts last because a minus sign comes
		// before the digits.
		Cursor cursor = database.query(VIDEO_TABLE, null, selection, null, null,
				null, VideoColumns.LAST_VISIT_TIME+" desc");
		// moveToFirst returns false on an empty result, which skips the loop and returns an empty
		// list.
		boolean curExist = cursor.moveToFirst();
		List<Video> cursorList = new ArrayList<Video>();

		while (curExist) {
			int idx_path = cursor.getColumnIndex(VideoColumns.FILE_PATH);
			int idx_filesize = cursor.getColumnIndex(VideoColumns.FILE_SIZE);
			int idx_isdownload = cursor
					.getColumnIndex(VideoColumns.IS_DOWNLOAD);
			int idx_ispause = cursor.getColumnIndex(VideoColumns.IS_PAUSE);
			int idx_isfinish = cursor.getColumnIndex(VideoColumns.IS_FINISHED);
			int idx_title = cursor.getColumnIndex(VideoColumns.TITLE);
			int idx_progress = cursor.getColumnIndex(VideoColumns.PROGRESS);
			int idx_url = cursor.getColumnIndex(VideoColumns.URL);
			int idx_lastvisittime = cursor
					.getColumnIndex(VideoColumns.LAST_VISIT_TIME);
			int idx_duration = cursor
					.getColumnIndex(VideoColumns.DURATION);
			int idx_videoid = cursor.getColumnIndex(VideoColumns.VIDEO_ID);
			int idx_list = cursor.getColumnIndex(VideoColumns.LIST);
			int idx_index = cursor.getColumnIndex(VideoColumns.CUR_INDEX);
			int idx_listtitle = cursor.getColumnIndex(VideoColumns.LIST_TITLE);
			int idx_movieid = cursor.getColumnIndex(VideoColumns.MOVIE_ID);
			int idx_movieimage = cursor.getColumnIndex(VideoColumns.MOVIE_IMAGE);

			// NULL maps to null for strings, 0 for numbers and false for flags. Numeric text goes
			// through Long or Integer parsing, which throws on text that is not a number.
			// Boolean.valueOf gives true only for the text true, in any letter case.
			String filepath = cursor.isNull(idx_path) ? null : cursor
					.getString(idx_path);
			long filesize = cursor.isNull(idx_filesize) ? 0 : Long.valueOf(cursor
					.getString(idx_filesize));
			boolean isDownload = cursor.isNull(idx_isdownload) ? false
					: Boolean.valueOf(cursor.getString(idx_isdownload));
			boolean isPause = cursor.isNull(idx_ispause) ? false : Boolean
					.valueOf(cursor.getString(idx_ispause));
			boolean isFinish = cursor.isNull(idx_isfinish) ? false : Boolean
					.valueOf(cursor.getString(idx_isfinish));
			String title = cursor.isNull(idx_title) ? null : cursor
					.getString(idx_title);
			long progress = cursor.isNull(idx_progress) ? 0 : Long
					.valueOf(cursor.getString(idx_progress));
			String url = cursor.isNull(idx_url) ? null : cursor
					.getString(idx_url);
			long lastvisittime = cursor.isNull(idx_lastvisittime) ? 0 : Long
					.valueOf(cursor.getString(idx_lastvisittime));
			long duration = cursor.isNull(idx_duration) ? 0 : Long
					.valueOf(cursor.getString(idx_duration));
			String videoid = cursor.isNull(idx_videoid) ? null : cursor
					.getString(idx_videoid);
			String listjson = cursor.isNull(idx_list) ? null : cursor.getString(idx_list);
			int index = cursor.isNull(idx_index) ? 0 : Integer.valueOf(cursor.getString(idx_index));
			String listtitle = cursor.isNull(idx_listtitle) ? null : cursor.getString(idx_listtitle);
			int movieid = cursor.isNull(idx_movieid) ? 0 : Integer.valueOf(cursor.getString(idx_movieid));
			String movieimg = cursor.isNull(idx_movieimage) ? null : cursor.getString(idx_movieimage);

			// Argument order follows the constructor call in insertVideo: url, videoid, filepath,
			// title, then the sizes, flags, times and list fields.
			Video video = new Video(url, videoid, filepath, title, filesize, isDownload, isPause,
					isFinish, progress, lastvisittime, duration, listjson, index, listtitle, movieid, movieimg);
			cursorList.add(video);

			curExist = cursor.moveToNext();
		}
		cursor.close();

		return cursorList;
	}

	// 根据选中的视频，进行查询
	public Video getVideo(String id) {
		Video result = null;
		// The visit time is stamped before the read, so the returned Video already carries the new
		// time and the row moves to the front of queryVideos results. When no row matches, the
		// update changes nothing and null is returned.
		updateLastVisitTime(id);
		String selection = VideoColumns.VIDEO_ID + "=?";

		Cursor cursor = database.query(VIDEO_TABLE, null, selection,
				new String[] { String.valueOf(id) }, null, null, null);

		// Only the first matching row is read.
		if (cursor.moveToFirst()) {
			int idx_path = cursor.getColumnIndex(VideoColumns.FILE_PATH);
			int idx_filesize = cursor.getColumnIndex(VideoColumns.FILE_SIZE);
			int idx_isdownload = cursor
					.getColumnIndex(VideoColumns.IS_DOWNLOAD);
			int idx_ispause = cursor.getColumnIndex(VideoColumns.IS_PAUSE);
			int idx_isfinish = cursor.getColumnIndex(VideoColumns.IS_FINISHED);
			int idx_title = cursor.getColumnIndex(VideoColumns.TITLE);
			int idx_progress = cursor.getColumnIndex(VideoColumns.PROGRESS);
			int idx_url = cursor.getColumnIndex(VideoColumns.URL);
			int idx_lastvisittime = cursor
					.getColumnIndex(VideoColumns.LAST_VISIT_TIME);
			int idx_duration = cursor.getColumnIndex(VideoColumns.DURATION);
			int idx_videoId = cursor.getColumnIndex(VideoColumns.VIDEO_ID);
			int idx_list = cursor.getColumnIndex(VideoColumns.LIST);
			int idx_index = cursor.getColumnIndex(VideoColumns.CUR_INDEX);
			int idx_listtitle = cursor.getColumnIndex(VideoColumns.LIST_TITLE);
			int idx_movieid = cursor.getColumnIndex(VideoColumns.MOVIE_ID);
			int idx_movieimage = cursor.getColumnIndex(VideoColumns.MOVIE_IMAGE);

			String filepath = cursor.isNull(idx_path) ? null : cursor
					.getString(idx_path);
			long filesize = cursor.isNull(idx_filesize) ? 0 : Long
					.valueOf(cursor.getString(idx_filesize));
			boolean isDownload = cursor.isNull(idx_isdownload) ? false
					: Boolean.valueOf(cursor.getString(idx_isdownload));
			boolean isPause = cursor.isNull(idx_ispause) ? false : Boolean
					.valueOf(cursor.getString(idx_ispause));
			boolean isFinish = cursor.isNull(idx_isfinish) ? false : Boolean
					.valueOf(cursor.getString(idx_isfinish));
			String title = cursor.isNull(idx_title) ? null : cursor
					.getString(idx_title);
			long progress = cursor.isNull(idx_progress) ? 0 : Long
					.valueOf(cursor.getString(idx_progress));
			String url = cursor.isNull(idx_url) ? null : cursor
					.getString(idx_url);
			long lastvisittime = cursor.isNull(idx_lastvisittime) ? 0 : Long
					.valueOf(cursor.getString(idx_lastvisittime));
			long duration = cursor.isNull(idx_duration) ? 0 : Long
					.valueOf(cursor.getString(idx_duration));
			String videoid = cursor.isNull(idx_videoId) ? null : cursor
					.getString(idx_videoId);
			String listjson = cursor.isNull(idx_list) ? null : cursor.getString(idx_list);
			int index = cursor.isNull(idx_index) ? 0 : Integer.valueOf(cursor.getString(idx_index));
			String listtitle = cursor.isNull(idx_listtitle) ? null : cursor.getString(idx_listtitle);
			int movieid = cursor.isNull(idx_movieid) ? 0 : Integer.valueOf(cursor.getString(idx_movieid));
			String movieimg = cursor.isNull(idx_movieimage) ? null : cursor.getString(idx_movieimage);

			result = new Video(url, videoid, filepath, title, filesize, isDownload, isPause, isFinish, progress,
					lastvisittime, duration, listjson, index, listtitle, movieid, movieimg);
		}
		cursor.close();

		return result;
	}

	private void updateLastVisitTime(String id) {
		String selection = VideoColumns.VIDEO_ID + "=?";

		ContentValues values = new ContentValues();
		// Current time in milliseconds, stored as text.
		values.put(VideoColumns.LAST_VISIT_TIME,
				String.valueOf(System.currentTimeMillis()));

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(id) });
	}

	public void updateDuration(String videoId, long duration) {
		ContentValues values = new ContentValues();
		values.put(VideoColumns.DURATION, String.valueOf(duration));
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(videoId) });
	}

	public void deleteVideo(Video video) {
		// Removes every row with this videoid.
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.delete(VIDEO_TABLE, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public void updateDownloadState(Video video) {
		ContentValues values = new ContentValues();
		values.put(VideoColumns.IS_DOWNLOAD,
				String.valueOf(video.isDownload));
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public void updatePauseState(Video video) {
		ContentValues values = new ContentValues();
		// The only method here that writes ispause; the stored text is true or false.
		values.put(VideoColumns.IS_PAUSE,
				String.valueOf(video.isPause));
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.update(VIDEO_TABLE, values, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public void clearUnstartedVideos(List<Video> videos) {
		// Decides from the list passed in, not from the table: each Video with progress 0 loses
		// its row. For example, a list holding progress 0 and 35 deletes only the first row.
		for (int i = 0; i < videos.size(); i++) {
			Video video = videos.get(i);
			if (video.progress == 0) {
				deleteVideoRecord(video);
			}
		}

		ContentValues values = new ContentValues();
		// Afterwards every remaining row in the table gets lastvisittime -1, not only the rows in
		// the list, because the where clause is null.
		values.put(VideoColumns.LAST_VISIT_TIME, String.valueOf(-1));
		database.update(VIDEO_TABLE, values, null, null);
	}

	/**
	 * Same delete by videoid as deleteVideo, called from clearUnstartedVideos.
	 */
	private void deleteVideoRecord(Video video) {
		String selection = VideoColumns.VIDEO_ID + "=?";

		database.delete(VIDEO_TABLE, selection,
				new String[] { String.valueOf(video.videoId) });
	}

	public int getVideoCount() {
		int counter = 0;
		// Counts all video rows by fetching them and reading the cursor size; an empty table gives
		// 0.
		Cursor cursor = database.query(VIDEO_TABLE, null, null, null, null,
				null, null);

		counter = cursor.getCount();
		cursor.close();

		return counter;
	}

	public void savePlaylist(String json, String title) {
		// Upsert keyed by title: when no row has the title, one is inserted; otherwise every row
		// with that title gets the new JSON.
		String selection = PlaylistColumns.TITLE + "=?";
		Cursor cursor = database.query(PLAYLIST_TABLE, null, selection,
				new String[] { String.valueOf(title) }, null, null, null);

		if (cursor.getCount() == 0) {
			insertPlaylist(json, title);
		} else {
			updatePlaylist(json, title);
		}

		cursor.close();
	}

	private void updatePlaylist(String json, String title) {
		String selection = PlaylistColumns.TITLE + "=?";

		ContentValues values = new ContentValues();
		values.put(PlaylistColumns.LIST_JSON, json);
		// The title is rewritten with the same value it was matched on, so in effect only listjson
		// changes.
		values.put(PlaylistColumns.TITLE, title);

		database.update(PLAYLIST_TABLE, values, selection,
				new String[] { String.valueOf(title) });
	}

	private void insertPlaylist(String json, String title) {
		ContentValues values = new ContentValues();
		values.put(PlaylistColumns.LIST_JSON, json);
		values.put(PlaylistColumns.TITLE, title);

		database.insert(VideoDatabase.PLAYLIST_TABLE, null, values);
	}

	public String getPlaylistJson(String title) {
		// The result is a new empty String when no playlist has the title, and null when the
		// matching row's listjson is NULL, so callers must handle both cases.
		String result = new String();
		String selection = PlaylistColumns.TITLE + "=?";
		Cursor cursor = database.query(PLAYLIST_TABLE, null, selection,
				new String[] { String.valueOf(title) }, null, null, null);
		if (cursor.moveToFirst()) {
			int idx_json = cursor.getColumnIndex(PlaylistColumns.LIST_JSON);
			result = cursor.isNull(idx_json) ? null : cursor.getString(idx_json);
		}
		cursor.close();

		return result;
	}

	/**
	 * The movieId argument is bound to movieid and index to curindex; both compare as text against
	 * the stored strings.
	 */
	public Video getVideoByMovie(int index, String movieId) {
		Video result = null;
		// Both conditions must hold. With a row holding movieid 12 and curindex 3,
		// getVideoByMovie(3, "12") matches it, but "012" does not. Unlike getVideo, this method
		// leaves the visit time unchanged.
		String selection = VideoColumns.MOVIE_ID + "=?"+" and "+VideoColumns.CUR_INDEX+"=?";

		Cursor cursor = database.query(VIDEO_TABLE, null, selection,
				new String[] { String.valueOf(movieId), String.valueOf(index) }, null, null, null);

		// When several rows match, only the first is read.
		if (cursor.moveToFirst()) {
			int idx_path = cursor.getColumnIndex(VideoColumns.FILE_PATH);
			int idx_filesize = cursor.getColumnIndex(VideoColumns.FILE_SIZE);
			int idx_isdownload = cursor
					.getColumnIndex(VideoColumns.IS_DOWNLOAD);
			int idx_ispause = cursor.getColumnIndex(VideoColumns.IS_PAUSE);
			int idx_isfinish = cursor.getColumnIndex(VideoColumns.IS_FINISHED);
			int idx_title = cursor.getColumnIndex(VideoColumns.TITLE);
			int idx_progress = cursor.getColumnIndex(VideoColumns.PROGRESS);
			int idx_url = cursor.getColumnIndex(VideoColumns.URL);
			int idx_lastvisittime = cursor
					.getColumnIndex(VideoColumns.LAST_VISIT_TIME);
			int idx_duration = cursor.getColumnIndex(VideoColumns.DURATION);
			int idx_videoId = cursor.getColumnIndex(VideoColumns.VIDEO_ID);
			int idx_list = cursor.getColumnIndex(VideoColumns.LIST);
			int idx_index = cursor.getColumnIndex(VideoColumns.CUR_INDEX);
			int idx_listtitle = cursor.getColumnIndex(VideoColumns.LIST_TITLE);
			int idx_movieid = cursor.getColumnIndex(VideoColumns.MOVIE_ID);
			int idx_movieimage = cursor.getColumnIndex(VideoColumns.MOVIE_IMAGE);

			String filepath = cursor.isNull(idx_path) ? null : cursor
					.getString(idx_path);
			long filesize = cursor.isNull(idx_filesize) ? 0 : Long
					.valueOf(cursor.getString(idx_filesize));
			boolean isDownload = cursor.isNull(idx_isdownload) ? false
					: Boolean.valueOf(cursor.getString(idx_isdownload));
			boolean isPause = cursor.isNull(idx_ispause) ? false : Boolean
					.valueOf(cursor.getString(idx_ispause));
			boolean isFinish = cursor.isNull(idx_isfinish) ? false : Boolean
					.valueOf(cursor.getString(idx_isfinish));
			String title = cursor.isNull(idx_title) ? null : cursor
					.getString(idx_title);
			long progress = cursor.isNull(idx_progress) ? 0 : Long
					.valueOf(cursor.getString(idx_progress));
			String url = cursor.isNull(idx_url) ? null : cursor
					.getString(idx_url);
			long lastvisittime = cursor.isNull(idx_lastvisittime) ? 0 : Long
					.valueOf(cursor.getString(idx_lastvisittime));
			long duration = cursor.isNull(idx_duration) ? 0 : Long
					.valueOf(cursor.getString(idx_duration));
			String videoid = cursor.isNull(idx_videoId) ? null : cursor
					.getString(idx_videoId);
			String listjson = cursor.isNull(idx_list) ? null : cursor.getString(idx_list);
			int curIndex
					= cursor.isNull(idx_index) ? 0 : Integer.valueOf(cursor.getString(idx_index));
			String listtitle = cursor.isNull(idx_listtitle) ? null : cursor.getString(idx_listtitle);
			int movieid = cursor.isNull(idx_movieid) ? 0 : Integer.valueOf(cursor.getString(idx_movieid));
			String movieimg = cursor.isNull(idx_movieimage) ? null : cursor.getString(idx_movieimage);

			result = new Video(url, videoid, filepath, title, filesize, isDownload, isPause, isFinish,
							   progress, lastvisittime, duration, listjson, curIndex, listtitle, movieid, movieimg);
		}
		cursor.close();

		return result;
	}

	// the columns of video table
	public static final class VideoColumns {
		/**
		 * _id is the autoincrement key. None of the readers here use its value; rows are found by
		 * videoid, or by movieid and curindex.
		 */
		public static final String ID = "_id";
		public static final String URL = "url";
		public static final String TITLE = "title";
		public static final String VIDEO_ID = "videoid";
		public static final String FILE_SIZE = "filesize";
		public static final String FILE_PATH = "filepath";
		public static final String IS_DOWNLOAD = "isdownload";
		public static final String IS_PAUSE = "ispause";
		public static final String IS_FINISHED = "isfinished";
		public static final String PROGRESS = "progress";
		public static final String LAST_VISIT_TIME = "lastvisittime";
		public static final String DURATION = "duration";
		public static final String LIST = "list";
		public static final String CUR_INDEX = "curindex";
		public static final String LIST_TITLE = "listtitle";
		public static final String MOVIE_ID = "movieid";
		public static final String MOVIE_IMAGE = "movieimage";
	}

	public static final class PlaylistColumns {
		/**
		 * Playlist rows are looked up by TITLE, and LIST_JSON holds their JSON text.
		 */
		public static final String ID = "_id";
		public static final String TITLE = "title";
		public static final String LIST_JSON = "listjson";
	}
}
