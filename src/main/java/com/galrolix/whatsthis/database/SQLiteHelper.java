/*
 * Static helpers around the app's SQLite file: they run an asset SQL script statement by
 * statement, build the database path, and copy a bundled database into place when no file exists.
 * A shared-preferences timestamp scheme lets each caller class learn whether the database changed
 * since it last asked. markDatabaseHasJustBeChanged stores the time of a change, and
 * isDatabaseNewforMe compares that time with the caller class's own stamp, moving the stamp
 * forward when it is older.
 */
package com.galrolix.whatsthis.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.galrolix.whatsthis.utils.FileUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Calendar;

/**
 * SQLiteHelper to operate on SQLite database
 */
public class SQLiteHelper {
	private static final String CON_DATABASE_CHANGED = "CON_DATABASE_CHANGED";

	private static String SQL_COMMENT = "--";
	private static String SQL_END_CHAR = ";";

	public static void execSQLFromAssetFile(String fileName, SQLiteDatabase db, Context context)
			throws IOException {
		BufferedReader br = new BufferedReader(new InputStreamReader(context
				.getAssets().open(fileName)));
		String stmt_str;
		String tmp;
		String sql = "";
		while (true) {
			stmt_str = br.readLine();
			if (stmt_str == null)
				break;
			tmp = stmt_str.trim();
			// Blank lines and lines starting with -- are skipped; a -- placed after code on the
			// same line stays in the statement text.
			if (tmp.length() > 0 && !tmp.startsWith(SQL_COMMENT)) {
				sql += " " + stmt_str;
				// A statement ends only at a line whose trimmed text ends in a semicolon, so
				// "CREATE TABLE t (" followed by "id INTEGER);" runs as one execSQL call.
				if (tmp.endsWith(SQL_END_CHAR)) {
					// A failing statement is printed and skipped, and the buffer is still cleared
					// so the next statement starts empty.
					try {
						db.execSQL(sql);
					} catch (Exception ex) {
						ex.printStackTrace();
					} catch (Throwable te) {
						te.printStackTrace();
					}
					sql = "";
				}
			}
		}
        // Text after the last line that ends in a semicolon is never executed.
        br.close();
        System.gc();
    }

    public static String getDatabaseDirPath(Context applicationContext) {
        String dbContainerFolder = null;
        if (applicationContext != null) {
            // The path comes from the package name alone; package a.b gives
            // /data/data/a.b/databases/.
            dbContainerFolder = String.format("/data/data/%s/databases/",applicationContext.getPackageName());
        } else {
            throw new RuntimeException("Didnt' set context for DbHelper!");
        }
        return dbContainerFolder;
    }

    public static String getDbFileFullPath(Context context) {
        return getDatabaseDirPath(context) + SQLiteDatabaseManager.DATABASE_NAME;
    }

    /**
     * Copies the bundled database from the assets when no database file exists yet
     */
    public static void createDefaultDatabase(Context context) {
        try {
            String dbFile = getDbFileFullPath(context);
            String dbFolder = getDatabaseDirPath(context);
            // The copy runs only when the file is absent, so an existing database is never
            // overwritten; any failure is printed and swallowed.
            if (!FileUtil.isFileExist(dbFile)) {
                String fromAssetFile = SQLiteDatabaseManager.DATABASE_NAME_IN_ASSET;
                FileUtil.createDir(dbFolder);
                FileUtil.createFile(dbFile);
                FileUtil.copyAssetFile(context, fromAssetFile, dbFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


	public static void markDatabaseHasJustBeChanged(Context context) {
        Log.d("informThatIUpdatedDatabase", "BEGIN");
		SharedPreferences sp = context.getSharedPreferences(CON_DATABASE_CHANGED,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		long currentTime = Calendar.getInstance().getTimeInMillis();
		// The change time is stored under the same name as the preferences file, and
		// isDatabaseNewforMe reads it from there.
		editor.putLong(CON_DATABASE_CHANGED, currentTime);
		editor.commit();
		Log.d("informThatIUpdatedDatabase", "END");
	}

	public static boolean isDatabaseNewforMe(Context context, Object me) {

        Log.d("hadChangesInDatabase", "BEGIN");
		SharedPreferences sp = context.getSharedPreferences(CON_DATABASE_CHANGED,
				Context.MODE_PRIVATE);
		long worldLastUpdatedTime = sp.getLong(CON_DATABASE_CHANGED, 0);
		// Callers are tracked by class name, so all instances of one class share a single stamp.
		long myLastUpdatedTime = sp.getLong(me.getClass().getName(), 0);
		// A change at 1000 and a stamp of 800 gives true and moves the stamp to now, so the next
		// call gives false until another change. If no change was ever recorded, both values read
		// 0 and the result is false.
		boolean knownHavingChangesInDatabase = worldLastUpdatedTime > myLastUpdatedTime;

		if (knownHavingChangesInDatabase) {
			SharedPreferences.Editor editor = sp.edit();
			editor.putLong(me.getClass().getName(), Calendar.getInstance().getTimeInMillis());
			editor.commit();
		}

        Log.d("hadChangesInDatabase", "END");
		return knownHavingChangesInDatabase;
	}
}
