/*
 * Wraps the app's SQLite database of status texts for the activities. createDatabase asks the
 * helper to create the database, open stores a readable handle, and each query method runs raw SQL
 * on the status table through that handle and returns a live Cursor. Callers must call open before
 * any query, then close each Cursor and finally the adapter.
 */
package com.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.IOException;

public class MessagesAdapter {
	
	private DataBaseHelper mDbHelper;
	/**
	 * Null until open() runs; every query method dereferences it, so a query before open() throws
	 * NullPointerException.
	 */
	private SQLiteDatabase sqLiteDatabase;
	private Context context;
	
	
	public static final String MYDATABASE_NAME = "whatsapp";
	public static final int MYDATABASE_VERSION = 1;

	/**
	 * Table name; it is the same text as the Status column name below.
	 */
	public static final String TBL_CATEGORY = "status";

	
	public static final String Imagelink = "imagelink";

	public static final String Status = "status";
	public static final String ID = "id";

	public static final String CATEGORY = "catagory";

	public MessagesAdapter(Context context) {
		this.context = context;
		mDbHelper = new DataBaseHelper(context);

	}

	/**
	 * An IOException is rethrown as an Error, so callers that catch Exception will not catch it
	 * and the app stops.
	 */
	public MessagesAdapter createDatabase() throws SQLException {
		try {
			mDbHelper.createDataBase();
		} catch (IOException mIOException) {
			Log.e("Error :", mIOException.toString() 
					+ "  UnableToCreateDatabase");
			throw new Error("UnableToCreateDatabase");
		}
		return this;
	}

	public MessagesAdapter open() throws SQLException {
		try {
			mDbHelper.openDataBase();
			mDbHelper.close();
			sqLiteDatabase = mDbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e("Error :", "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("PRAGMA foreign_keys=ON;");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

	public Cursor RandomStatus() {

		// Returns every row of the table, unfiltered and in no set order.
		String query = "select * from " + TBL_CATEGORY+" ";
		Cursor cursor = sqLiteDatabase.rawQuery(query, null);
		return cursor;
	}
	public Cursor Catagorylist() {

		String[] arg = new String[]{"Dirty Status"};
		// Gives one row per distinct category other than "Dirty Status"; imagelink is not
		// aggregated, so SQLite takes its value from one row of each group.
		String query = "select * from " + TBL_CATEGORY+" WHERE catagory != ? Group By catagory ";
		Cursor cursor = sqLiteDatabase.rawQuery(query, arg);
		return cursor;
	}
	/**
	 * Returns the category's rows. The caller takes the count from the cursor's getCount().
	 */
	public Cursor getCategoryRows(String category) {

		String[] arg = new String[]{category};
		String query = "select * from " + TBL_CATEGORY+" WHERE catagory = ?";
		Cursor cursor = sqLiteDatabase.rawQuery(query, arg);
		return cursor;
	}
	
	public Cursor Massagelist(String category) {
		String[] arg = new String[]{category};
		String query = "select * from " + TBL_CATEGORY+" WHERE catagory = ?";
		Cursor cursor = sqLiteDatabase.rawQuery(query, arg);
		return cursor;
	}

}
