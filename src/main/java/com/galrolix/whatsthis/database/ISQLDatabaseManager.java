/*
 * Declares the database operations the package's data code calls: opening with a key, rekeying,
 * querying by table or by raw SQL, inserting, updating and deleting rows, and transactions started
 * with beginTransaction and ended with commit or rollback.
 */
package com.galrolix.whatsthis.database;

import android.content.ContentValues;
import android.database.Cursor;

public interface ISQLDatabaseManager {
    public ISQLDatabaseManager open(String key);

    public boolean isOpen();

    public void rekey(String key);

    public void close();

    public Cursor fetchAll(String mTable, String[] mColumns);

    public Cursor fetchAll(String mTable, String[] mColumns, String mWhere, String[] mSelectionArgs, String mOrderBy);

    public Cursor rawQuery(String mQuery);

    public void execSQL(String mQuery);

    /**
     * Reports success as a boolean rather than as a row count.
     */
    public boolean update(String mTable, ContentValues cv, String mWhereClause, String[] mSelectionArgs);

    public long insert(String mTable, ContentValues cv);

    public int delete(String mTable, String mWhereClause, String[] mSelectionArgs);

    public void beginTransaction();

    public boolean commit();

    public void rollback();

} // End of ISQLDatabaseManager class
