/*
 * Wraps one SQLite table with insert, query and delete methods and a ready-made list adapter. Each
 * query aliases the table's key column as _id, which CursorAdapter requires, so a list item's id
 * is the row's key; a key of "123" gives id 123. A replacing insert only takes effect where a
 * column is UNIQUE, which holds for the strategy and fastlink tables.
 */
package com.selritra.bingxueqiyuan.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.SimpleCursorAdapter;

/**
 * One table of the "strategy" database. A row whose key is already there replaces the old one.
 */
public class Table {

	private final SQLiteDatabase mDb;
	private final String mName;
	private final String mKey;
	/**
	 * The two columns an adapter shows: title on the first line and text on the second.
	 */
	private final String[] mShown;

	Table(SQLiteDatabase db, String name, String key, String title, String text) {
		mDb = db;
		mName = name;
		mKey = key;
		mShown = new String[] { title, text };
	}

	public long insert(ContentValues cv) {
		return mDb.insertWithOnConflict(mName, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * The matching rows, with the key also as _id.
	 */
	public Cursor query(String selection, String... args) {
		// The "*" keeps every column, so callers can still read cont_type or child by name.
		return mDb.query(mName, new String[] { mKey + " AS _id", "*" }, selection, args, null, null, null);
	}

	public int delete(String selection, String... args) {
		return mDb.delete(mName, selection, args);
	}

	/**
	 * A two-line list of the matching rows; an item's id is the row's key.
	 */
	public SimpleCursorAdapter adapter(Context context, String selection, String... args) {
		return new SimpleCursorAdapter(context, android.R.layout.simple_list_item_2, query(selection, args), mShown,
				new int[] { android.R.id.text1, android.R.id.text2 });
	}
}
