/*
 * Owns the "strategy" database and the three Table objects built on it. The tables are created the
 * first time the database file is opened. The Table fields stay null until openDatabase runs, and
 * closeDataBase closes the one database they all share.
 */
package com.selritra.bingxueqiyuan.table;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The tables of the "strategy" database.
 */
public class TableCollection {

	private final SQLiteOpenHelper mHelper;

	public Table strategyTable;

	public Table fastlinkTable;

	/** The rows of the last answer of each type. */
	public Table listTable;

	public TableCollection(Context context) {
		// Version 1 with an empty onUpgrade, so changing the schema below has no effect on an
		// existing database file.
		mHelper = new SQLiteOpenHelper(context, "strategy", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE strategy (catid TEXT UNIQUE, parentid TEXT, arrparentid TEXT, child TEXT,"
						+ " arrchildid TEXT, catname TEXT, type TEXT, modeid TEXT, siteid TEXT, module TEXT, style TEXT,"
						+ " image TEXT, description TEXT, cont_type TEXT, cont_style TEXT, url TEXT)");
				db.execSQL("CREATE TABLE fastlink (catid TEXT, id TEXT UNIQUE, url TEXT, title TEXT, thumb TEXT, modelid TEXT)");
				// type holds the ActionConn request type. No column is UNIQUE, so ActionConn
				// clears a type's rows before storing a new answer.
				db.execSQL("CREATE TABLE list (type INTEGER, id TEXT, title TEXT, content TEXT)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public void openDatabase() {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		strategyTable = new Table(db, "strategy", "catid", "catname", "description");
		fastlinkTable = new Table(db, "fastlink", "id", "title", "url");
		listTable = new Table(db, "list", "id", "title", "content");
	}

	public void closeDataBase() {
		mHelper.close();
	}
}
