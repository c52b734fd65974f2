/*
 * Keeps one helper for the app's message database, created by open and used through getDatabase.
 * The first getDatabase creates the file and runs onCreate, which builds the SIP and XMPP tables
 * with the same columns.
 */
package com.dalneto.voip;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's SQLite file, with one table a message group.
 */
public class DatabaseProvider extends SQLiteOpenHelper {

	/**
	 * Null until open runs, so getDatabase called earlier throws a NullPointerException.
	 */
	private static DatabaseProvider provider;

	private DatabaseProvider(Context context) {
		super(context, "messages.db", null, 1);
	}

	static void open(Context context) {
		provider = new DatabaseProvider(context);
	}

	public static SQLiteDatabase getDatabase() {
		return provider.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (String table : new String[] {"messages", "xmpp_messages"}) {
			db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, address TEXT, login TEXT, "
					+ "body TEXT, status INTEGER, date TEXT, folder TEXT, att_type INTEGER, "
					+ "delivery_conf_id TEXT)");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Version 1 is the only schema.
	}
}
