/*
 * Keeps purchases in an SQLite file of their own, apart from the app's main database. The
 * constructor opens that file for writing through the nested helper, which creates the table on
 * first use. insertPurchase adds one row holding a product id and a time in milliseconds.
 * queryLastTimePurchasedItem reads a product's rows back, newest first. Each instance holds its
 * own open database handle.
 */
package com.galrolix.whatsthis.billing;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's own record of purchases: one row for each purchase that went through.
 */
public class PurchaseDatabase {
    private static final String DATABASE_NAME = "purchase.db";
    private static final int DATABASE_VERSION = 1;
    private static final String PURCHASED_TABLE_NAME = "purchased";
    private static final String PRODUCT_ID_COL = "productId";
    private static final String PURCHASE_TIME_COL = "purchaseTime";

    private SQLiteDatabase mDb;

    public PurchaseDatabase(Context context) {
        // getWritableDatabase runs DatabaseHelper.onCreate on the first open of the file, so the
        // table exists before any query or insert.
        mDb = new DatabaseHelper(context).getWritableDatabase();
    }

    /**
     * The purchases of one product, latest first, with the columns productId and purchaseTime.
     */
    public Cursor queryLastTimePurchasedItem(String productId) {
        // The product id is passed as a bound argument, not spliced into the SQL. An id with no
        // rows yields an empty cursor, which the caller owns.
        return mDb.query(PURCHASED_TABLE_NAME, new String[]{PRODUCT_ID_COL, PURCHASE_TIME_COL},
                PRODUCT_ID_COL + "=?", new String[]{productId}, null, null, PURCHASE_TIME_COL + " DESC");
    }

    /**
     * @return the new row's id, or -1 when it could not be written
     */
    public long insertPurchase(String productId, long purchaseTime) {
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID_COL, productId);
        values.put(PURCHASE_TIME_COL, purchaseTime);
        return mDb.insert(PURCHASED_TABLE_NAME, null, values);
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is an autoincrement key, so two purchases of the same product at the same time
            // still make two rows.
            db.execSQL("CREATE TABLE " + PURCHASED_TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + PRODUCT_ID_COL + " TEXT, " + PURCHASE_TIME_COL + " INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
