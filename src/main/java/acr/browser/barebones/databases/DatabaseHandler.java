/*
 * Stores browsing history, saved collection entries and proxy rules in three tables of one SQLite
 * database through SQLiteOpenHelper. onCreate builds the tables on first open, and onUpgrade drops
 * and rebuilds them when the version rises. Every public method opens its own connection, runs one
 * insert, query, update or delete, and closes the connection before returning, so calls share
 * nothing but the database file. Reads map cursor columns by position into HistoryItem or
 * CollectionItem objects, so the column order in onCreate must match those reads.
 */
package acr.browser.barebones.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
	/**
	 * Raising this value makes onUpgrade run, which discards every stored row in all three tables.
	 */
	private final static int DATABASE_VERSION = 1;
	private final static String DATABASE_NAME = "historyManager";
	private final static String TABLE_HISTORY = "history";
	private final static String TABLE_COLLECTION = "collection";
	private final static String KEY_ID = "id";
	private final static String KEY_TITLE = "title";
	private final static String KEY_URL = "url";
	private static final String COLLECTION_TITLE = "title";
	private static final String COLLECTION_TIME = "time";
	private static final String COLLECTION_URL = "url";

	private static final String TABLE_PROXYRULES = "proxyrules";
	private static final String PROXYRULES_RULE = "_rule";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);

	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// INTEGER PRIMARY KEY makes id an alias of the SQLite rowid, so inserts that omit id get
		// one assigned; the order id, url, title is what the index-based reads below expect from
		// SELECT *.
		String CREATE_HISTORY_TABLE = "CREATE TABLE " + TABLE_HISTORY + "("
				+ KEY_ID + " INTEGER PRIMARY KEY," + KEY_URL + " TEXT,"
				+ KEY_TITLE + " TEXT" + ")";
		db.execSQL(CREATE_HISTORY_TABLE);

		// url is the key, so a second insert of the same url is rejected and the first row stays;
		// column order url, title, time matches the indexes read in getAllCollection.
		String CREATE_COLLECTION_TABLE = "CREATE TABLE " + TABLE_COLLECTION
				+ "(" + COLLECTION_URL + " TEXT PRIMARY KEY," + COLLECTION_TITLE
				+ " TEXT," + COLLECTION_TIME + " TEXT" + ")";
		db.execSQL(CREATE_COLLECTION_TABLE);

		// The single key column makes each rule stored at most once.
		String CREATE_PROXYRULES_TABLE = "CREATE TABLE " + TABLE_PROXYRULES
				+ "(" + PROXYRULES_RULE + " TEXT PRIMARY KEY" + ")";
		db.execSQL(CREATE_PROXYRULES_TABLE);
	}


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The upgrade keeps no data: all tables are dropped and recreated empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COLLECTION);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROXYRULES);
		onCreate(db);
	}

	/**
	 * Removes only the first history row found for this url; when none exists the id is an empty
	 * string and no row matches, unlike deleteHistory, which removes every row with the url.
	 */
	public void delete(String url) {
		deleteHistoryItem(getHistoryItemId(url));
	}

	public void deleteCollection(String url) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COLLECTION, COLLECTION_URL + " = ?",
				new String[] { url });
		db.close();
	}

	public void deleteHistory(String url) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_HISTORY, KEY_URL + " = ?", new String[] { url });
		db.close();
	}

	/**
	 * A rule already present makes insert return -1 instead of adding a duplicate row.
	 */
	public void addProxyRules(String rule) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(PROXYRULES_RULE, rule);
		db.insert(TABLE_PROXYRULES, null, values);
		db.close();
	}

	/**
	 * An item whose url is already saved is not inserted again, because url is the primary key.
	 */
	public void addCollection(CollectionItem item) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(COLLECTION_URL, item.getUrl());
		values.put(COLLECTION_TITLE, item.getTitle());
		values.put(COLLECTION_TIME, item.getTime());
		db.insert(TABLE_COLLECTION, null, values);
		db.close();
	}

	/**
	 * id is left out so SQLite assigns it; any id set on historyItem is ignored here.
	 */
	public void addHistoryItem(HistoryItem historyItem) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_URL, historyItem.getUrl());
		values.put(KEY_TITLE, historyItem.getTitle());
		db.insert(TABLE_HISTORY, null, values);
		db.close();
	}

	/**
	 * Returns the id column as text, or an empty string when no row has this url.
	 */
	String getHistoryItemId(String url) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.query(TABLE_HISTORY,
				new String[] { KEY_ID, KEY_URL, KEY_TITLE }, KEY_URL + "=?",
				new String[] { url }, null, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
		}
		String item = "";
		if (cursor.getCount() > 0) {
			item = cursor.getString(0);
		}
		cursor.close();
		db.close();
		return item;
	}

	/**
	 * Rules come back in whatever order SQLite returns them, since the query has no ORDER BY.
	 */
	public ArrayList<String> getAllProxyRule() {
		ArrayList<String> list = new ArrayList<String>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_PROXYRULES, null);
		if (cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(0));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Getting all collection
	 * 
	 * @return list
	 */
	public ArrayList<CollectionItem> getAllCollection() {
		ArrayList<CollectionItem> list = new ArrayList<CollectionItem>();
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_COLLECTION, null);
		if (cursor.moveToFirst()) {
			do {
				CollectionItem item = new CollectionItem();
				item.setUrl(cursor.getString(0));
				item.setTitle(cursor.getString(1));
				item.setTime(cursor.getString(2));
				list.add(item);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return list;
	}

	/**
	 * Getting All history items
	 * @return list
	 */
	public List<HistoryItem> getAllHistoryItems() {
		List<HistoryItem> historyList = new ArrayList<HistoryItem>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_HISTORY;
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HistoryItem historyItem = new HistoryItem();
				// id is an integer key, so its text form always parses.
				historyItem.setID(Integer.parseInt(cursor.getString(0)));
				historyItem.setUrl(cursor.getString(1));
				historyItem.setTitle(cursor.getString(2));
				// Adding history item to list
				historyList.add(historyItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return historyList;
	}
	public List<HistoryItem> getHomeHistoryItems() {
		List<HistoryItem> historyList = new ArrayList<HistoryItem>();
		// Latest 16 history items
		String selectQuery = "SELECT  * FROM " + TABLE_HISTORY + " order by id desc  limit 16 offset 0";
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				HistoryItem historyItem = new HistoryItem();
				historyItem.setID(Integer.parseInt(cursor.getString(0)));
				historyItem.setUrl(cursor.getString(1));
				historyItem.setTitle(cursor.getString(2));
				// Adding history item to list
				historyList.add(historyItem);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return historyList;
	}

	/**
	 * Update a single history item
	 * 
	 * @return int
	 */
	public int updateHistoryItem(HistoryItem historyItem) {
		// Rewrites url and title of the row whose id equals historyItem's id; returns the number
		// of rows changed, 0 when that id does not exist.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_URL, historyItem.getUrl());
		values.put(KEY_TITLE, historyItem.getTitle());
		// updating row
		int update = db.update(TABLE_HISTORY, values, // column/value
				KEY_ID + " = ?", // selections
				new String[] { String.valueOf(historyItem.getID()) });
		db.close();
		return update;
	}

	/**
	 * Deleting a single history item
	 */
	public void deleteHistoryItem(String id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_HISTORY, KEY_ID + " = ?",
				new String[] { String.valueOf(id) });
		db.close();
	}

	/**
	 * Deleting all history
	 */
	public void deleteAllHistory() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause removes all rows but keeps the table.
		db.delete(TABLE_HISTORY, null, null);
		db.close();
	}

	public void deleteAllCollection() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COLLECTION, null, null);
		db.close();
	}

	public void deleteAllProxyrules() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PROXYRULES, null, null);
		db.close();
	}
	/**
	 * Counts rows by stepping through the cursor; because url is the primary key the result is 0
	 * or 1.
	 */
	public int getCollectionItemsCount(String url) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Single and double quotes are stripped before the value is placed inside the quoted SQL
		// literal, so it cannot end that literal early.
		String sql = "select *" + " from " + TABLE_COLLECTION
				+ " where url = '"
				+ (url != null ? url.replace("'", "").replace("\"", "") : url) + "'";
		Cursor cursor = db.rawQuery(sql, null);
		int i = 0;
		boolean hasNext = cursor.moveToFirst();
		while (hasNext) {
			i++;
			hasNext = cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return i;
	}

	/**
	 * Counts stored rules that contain the given text anywhere, for example input ex matches a
	 * stored example.com; SQLite LIKE ignores ASCII case, and % or _ in the input act as
	 * wildcards.
	 */
	public int getProxyRulesCount(String rule) {
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "select *" + " from " + TABLE_PROXYRULES
				+ " where _rule like '%"
				+ (rule != null ? rule.replace("'", "").replace("\"", "") : rule) + "%'";
		Cursor cursor = db.rawQuery(sql, null);
		int i = 0;
		boolean hasNext = cursor.moveToFirst();
		while (hasNext) {
			i++;
			hasNext = cursor.moveToNext();
		}
		cursor.close();
		db.close();
		return i;
	}
	/**
	 * Getting history items count
	 */
	public int getHistoryItemsCount() {
		// The count comes from the cursor size rather than a COUNT query.
		String countQuery = "SELECT  * FROM " + TABLE_HISTORY;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}



}
