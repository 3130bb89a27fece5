/*
 * Implements the database interface over one Android SQLiteDatabase kept by a process-wide
 * singleton. open must be called before any other method, because it builds the helper and stores
 * the writable database that every query, write and transaction method uses. The nested helper
 * builds the schema and default rows from asset scripts when the database file is first created.
 */
package com.galrolix.whatsthis.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The Data Access Object
 */
public class SQLiteDatabaseManager implements ISQLDatabaseManager {
	public static final String DATABASE_NAME = "whatsthis.sqlite";
	private static final int DATABASE_VERSION = 1;
    /**
     * SQLiteHelper.createDefaultDatabase copies this asset to the DATABASE_NAME path when no
     * database file exists yet.
     */
    public static final String DATABASE_NAME_IN_ASSET = "whatsthis.sqlite.jpg";

	/** singleton instance of this class */
	private static SQLiteDatabaseManager instance = null;
	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private Context mCtx;

	private SQLiteDatabaseManager(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * @param ctx
	 * @return instance of this class
	 */
	public static synchronized SQLiteDatabaseManager getInstance(Context ctx) {
		// Only the first caller's context is kept; contexts passed later are ignored.
		if (instance == null) {
			instance = new SQLiteDatabaseManager(ctx);
		}
		return instance;
	}

	@Override
	public SQLiteDatabaseManager open(String key) throws SQLException {
        // Each call builds a new helper in place of any earlier one; getWritableDatabase creates
        // the file and runs onCreate if no database exists yet.
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        System.gc();
		return this;
	}

	@Override
	public boolean isOpen() {
        // Gives false before open has run, while mDb is still null.
        return mDb != null ? mDb.isOpen() : false;
	}

	@Override
	public void rekey(String key) {
		// quotes are doubled so the key stays a single SQL string literal
		String quotedKey = key == null ? null : key.replace("'", "''");
		mDb.execSQL("PRAGMA rekey = '" + quotedKey + "'");
		System.gc();
	}
	// end PRAGMA rekey

	@Override
	public void close() {
        // Closing the helper closes the database it opened, so isOpen then reports false.
        mDbHelper.close();
	}

	@Override
	public Cursor fetchAll(String mTable, String[] mColumns) {
        return mDb.query(mTable, mColumns, null, null, null, null, null);
    }

    @Override
    public Cursor fetchAll(String mTable, String[] mColumns, String mWhere,
                           String[] mSelectionArgs, String mOrderBy) {
        // No GROUP BY or HAVING is applied; a null mOrderBy leaves the row order to SQLite.
        return mDb.query(mTable, mColumns, mWhere, mSelectionArgs, null, null, mOrderBy);
    }

    @Override
    public Cursor rawQuery(String mQuery) {
        return mDb.rawQuery(mQuery, null);
    }

    @Override
    public void execSQL(String mQuery) {
        mDb.execSQL(mQuery);
    }

	@Override
	public boolean update(String mTable, ContentValues cv, String mWhereClause,
			String[] mSelectionArgs) {
		boolean success = false;
		try {
			// The changed-row count is discarded, so true only means no exception was thrown; an
			// update that matches zero rows still returns true.
			mDb.update(mTable, cv, mWhereClause, mSelectionArgs);
			success = true;
		} catch (Throwable te) {
			te.printStackTrace();
		}
		return success;
	}

	@Override
	public long insert(String mTable, ContentValues cv) {
		// Returns the new row id, or -1 when SQLite reports an error.
		return mDb.insert(mTable, null, cv);
	}

	@Override
	public int delete(String mTable, String mWhereClause,
			String[] mSelectionArgs) {
		return mDb.delete(mTable, mWhereClause, mSelectionArgs);

	}

	@Override
	public void beginTransaction() {
		mDb.beginTransaction();
	}

	@Override
	public boolean commit() {
		boolean ret = false;
		try {
			// Marking the transaction successful first makes endTransaction commit the changes
			// made since beginTransaction instead of rolling them back.
			mDb.setTransactionSuccessful();
			mDb.endTransaction();
			ret = true;
		} catch (Throwable te) {
			te.printStackTrace();
		}
		return ret;
	}

	@Override
	public void rollback() {
	}

    /**
     * Class to help create, open and update the database
     */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		Context context;

		DatabaseHelper(Context ctx) {
			// Opens the file named DATABASE_NAME; if no database exists yet, onCreate runs.
			super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
			this.context = ctx;
		}

		@Override
		public void onCreate(SQLiteDatabase database) {
			// The structures script runs before the default-data script; an exception, such as a
			// missing asset, is printed rather than rethrown, so opening continues.
			try {
				SQLiteHelper.execSQLFromAssetFile("script_to_create_database_structures.sql", database,
						context);
				SQLiteHelper.execSQLFromAssetFile("script_to_create_default_data.sql", database,
						context);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

}
