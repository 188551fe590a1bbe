/*
 * Opens the bundled SQLite database read-only after copying it out of the assets. createDataBase
 * must run before openDataBase, because opening in read-only mode does not create a missing file.
 * close releases the handle that openDataBase stored, then the helper's own handle. onCreate and
 * onUpgrade do nothing, so the schema and rows come only from the copied asset, and raising the
 * version never copies it again.
 */
package com.adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the database that ships as the asset MessagesAdapter.MYDATABASE_NAME, copying it into the
 * app's database folder on first use.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private final Context mContext;
	/**
	 * Set only by openDataBase and cleared by close, so close works whether or not the database
	 * was opened.
	 */
	private SQLiteDatabase mDataBase;

	public DataBaseHelper(Context context) {
		super(context, MessagesAdapter.MYDATABASE_NAME, null,
				MessagesAdapter.MYDATABASE_VERSION);
		mContext = context;
	}

	/**
	 * Copies the bundled database unless a copy is there already.
	 */
	public void createDataBase() throws IOException {
		File dbFile = mContext.getDatabasePath(MessagesAdapter.MYDATABASE_NAME);
		// An existing copy is kept as it is, so rows written to it survive later starts.
		if (dbFile.exists()) {
			return;
		}
		// The database folder may not exist yet on a fresh install, and FileOutputStream fails if
		// its parent folder is missing.
		dbFile.getParentFile().mkdirs();
		try (InputStream in = mContext.getAssets().open(MessagesAdapter.MYDATABASE_NAME);
				OutputStream out = new FileOutputStream(dbFile)) {
			byte[] buffer = new byte[8192];
			int length;
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		}
	}

	public void openDataBase() {
		String path = mContext.getDatabasePath(MessagesAdapter.MYDATABASE_NAME).getPath();
		// OPEN_READONLY throws if createDataBase has not put the file there.
		mDataBase = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
	}

	@Override
	public synchronized void close() {
		if (mDataBase != null) {
			mDataBase.close();
			mDataBase = null;
		}
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
