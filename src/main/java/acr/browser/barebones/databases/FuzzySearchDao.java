/*
 * Runs substring searches over the hotsites table of the read-only database file urldata.db in the
 * app's files directory. getInstance hands out one shared instance and opens a fresh connection
 * into the static db field on every call. Each query closes that connection when done, so
 * getInstance has to be called again before every query, and a query on a closed connection
 * returns an empty list. Rows are read by position as id, url and title into InputSearchListInfo.
 */
package acr.browser.barebones.databases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * dao class for fuzzy search over the bundled url database
 * 
 */
public class FuzzySearchDao {

	private static String DBName = "urldata.db";
	private static SQLiteDatabase db = null;
	private static FuzzySearchDao dao = null;

	/**
	 * Synchronized so two callers cannot both create the instance or swap the shared connection at
	 * the same time.
	 */
	public static synchronized FuzzySearchDao getInstance(Context context) {
		if(dao == null)
			dao = new FuzzySearchDao(context);
		// a connection that no query has closed yet is closed before the next one opens
		if (db != null && db.isOpen())
			db.close();
		db = SQLiteDatabase.openDatabase(
				context.getFilesDir() + "/" + DBName, null, SQLiteDatabase.OPEN_READONLY);
		return dao;
	}

	private FuzzySearchDao(Context context) {}
	
	public List<InputSearchListInfo> queryChinese(String keyword) {
		List<InputSearchListInfo> info = new ArrayList<InputSearchListInfo>();
		if(keyword != null){
			// Quotes are removed so the keyword cannot end the quoted LIKE literal; o'neil is
			// searched as oneil.
			keyword = keyword.replace("'", "").replace("\"", "");
		}
		// Reached when an earlier query closed the connection and getInstance was not called
		// again.
		if (!db.isOpen())
			return info;
		// Matches rows whose pattern column contains the keyword anywhere.
		String sql = "select * from hotsites where pattern like '%"
				+ keyword + "%'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			InputSearchListInfo inputSearchListInfo = new InputSearchListInfo();
			inputSearchListInfo.setId(cursor.getInt(0));
			inputSearchListInfo.setUrl(cursor.getString(1));
			inputSearchListInfo.setTitle(cursor.getString(2));
			info.add(inputSearchListInfo);
		}
		cursor.close();
		// Closing here ends the connection that getInstance opened, so this instance cannot run
		// another query until getInstance is called again.
		db.close();
		return info;
	}

	public List<InputSearchListInfo> queryLetter(String keyword) {
		List<InputSearchListInfo> info = new ArrayList<InputSearchListInfo>();
		if(keyword != null){
			keyword = keyword.replace("'", "").replace("\"", "");
		}
		if (!db.isOpen())
			return info;
		// Same as queryChinese but matches on the url column.
		String sql = "select * from hotsites where url like '%"
						+ keyword + "%'";
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			InputSearchListInfo inputSearchListInfo = new InputSearchListInfo();
			inputSearchListInfo.setId(cursor.getInt(0));
			inputSearchListInfo.setUrl(cursor.getString(1));
			inputSearchListInfo.setTitle(cursor.getString(2));
			info.add(inputSearchListInfo);
		}
		cursor.close();
		db.close();
		return info;
	}
}
