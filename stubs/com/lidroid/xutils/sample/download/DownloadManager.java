// Stand-in for xUtils' sample com.lidroid.xutils.sample.download.DownloadManager (part of xUtils'
// sample app, not served by any registry). A small working replacement:
// - getInstance(context): one manager per application.
// - addNewDownload(url, fileName, target) records a download and fetches url over HTTP
//   (HttpURLConnection) on its own background thread into the file at the full path target,
//   updating its progress (bytes so far), file length (Content-Length; 0 while unknown, the bytes
//   written once finished) and finished / failed (HTTP status 400 and up, or an I/O error).
// - The records are kept across starts in a small SQLite table (database "xutils_download.db",
//   table "download"). A download still running when the app ended starts again from the
//   beginning when the manager is made.
// - getDownloadInfoList(): all records, oldest first.
// - removeDownload(info, deleteFile) stops a running download of it, removes its record and, when
//   asked, deletes its file.
package com.lidroid.xutils.sample.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager {
	private static final String TAG = "DownloadManager";
	private static final String TABLE = "download";
	// Record states in the table.
	private static final int STATE_RUNNING = 0;
	private static final int STATE_FINISHED = 1;
	private static final int STATE_FAILED = 2;

	private static DownloadManager instance;

	private final Context context;
	private final DbHelper dbHelper;
	private final List<DownloadInfo> downloadInfoList = new ArrayList<DownloadInfo>();

	public static synchronized DownloadManager getInstance(Context context) {
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new DownloadManager(appContext);
		}
		return instance;
	}

	private DownloadManager(Context context) {
		this.context = context;
		dbHelper = new DbHelper(context);
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE,
				new String[] { "id", "url", "file_name", "file_path", "progress", "file_length", "state" },
				null, null, null, null, "id");
		try {
			while (cursor.moveToNext()) {
				DownloadInfo info = new DownloadInfo();
				info.id = cursor.getLong(0);
				info.downloadUrl = cursor.getString(1);
				info.fileName = cursor.getString(2);
				info.fileSavePath = cursor.getString(3);
				info.progress = cursor.getLong(4);
				info.fileLength = cursor.getLong(5);
				info.finished = cursor.getInt(6) == STATE_FINISHED;
				info.failed = cursor.getInt(6) == STATE_FAILED;
				downloadInfoList.add(info);
			}
		} finally {
			cursor.close();
		}
		for (DownloadInfo info : downloadInfoList) {
			if (!info.finished && !info.failed) {
				new DownloadThread(info).start();
			}
		}
	}

	public void addNewDownload(String url, String fileName, String target) throws DbException {
		DownloadInfo info = new DownloadInfo();
		info.downloadUrl = url;
		info.fileName = fileName;
		info.fileSavePath = target;
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("file_name", fileName);
		values.put("file_path", target);
		values.put("progress", 0L);
		values.put("file_length", 0L);
		values.put("state", STATE_RUNNING);
		try {
			info.id = dbHelper.getWritableDatabase().insertOrThrow(TABLE, null, values);
		} catch (SQLException e) {
			throw new DbException(e);
		}
		synchronized (downloadInfoList) {
			downloadInfoList.add(info);
		}
		new DownloadThread(info).start();
	}

	public List<DownloadInfo> getDownloadInfoList() {
		synchronized (downloadInfoList) {
			return new ArrayList<DownloadInfo>(downloadInfoList);
		}
	}

	public void removeDownload(DownloadInfo info, boolean deleteFile) throws DbException {
		info.stopped = true;
		try {
			dbHelper.getWritableDatabase().delete(TABLE, "id = ?", new String[] { String.valueOf(info.id) });
		} catch (SQLException e) {
			throw new DbException(e);
		}
		synchronized (downloadInfoList) {
			downloadInfoList.remove(info);
		}
		if (deleteFile) {
			new File(info.fileSavePath).delete();
		}
	}

	private void save(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put("progress", info.progress);
		values.put("file_length", info.fileLength);
		values.put("state", info.finished ? STATE_FINISHED : info.failed ? STATE_FAILED : STATE_RUNNING);
		try {
			dbHelper.getWritableDatabase().update(TABLE, values, "id = ?", new String[] { String.valueOf(info.id) });
		} catch (SQLException e) {
			Log.e(TAG, "saving download " + info.id, e);
		}
	}

	private class DownloadThread extends Thread {
		private final DownloadInfo info;

		DownloadThread(DownloadInfo info) {
			this.info = info;
		}

		@Override
		public void run() {
			HttpURLConnection connection = null;
			try {
				info.progress = 0;
				connection = (HttpURLConnection) new URL(info.downloadUrl).openConnection();
				int code = connection.getResponseCode();
				if (code >= 400) {
					throw new IOException("HTTP " + code + " for " + info.downloadUrl);
				}
				String header = connection.getHeaderField("Content-Length");
				info.fileLength = header != null ? Long.parseLong(header.trim()) : 0;
				save(info);
				File file = new File(info.fileSavePath);
				File dir = file.getParentFile();
				if (dir != null) {
					dir.mkdirs();
				}
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					int n;
					while (!info.stopped && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						info.progress += n;
					}
				} finally {
					out.close();
					in.close();
				}
				if (info.stopped) {
					return;
				}
				if (info.fileLength == 0) {
					info.fileLength = info.progress;
				}
				info.finished = true;
			} catch (Exception e) {
				if (info.stopped) {
					return;
				}
				Log.e(TAG, "download of " + info.downloadUrl + " failed", e);
				info.failed = true;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			save(info);
		}
	}

	private static class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "xutils_download.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT,"
					+ " file_name TEXT, file_path TEXT, progress INTEGER, file_length INTEGER, state INTEGER)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
