package com.galrolix.whatsthis.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Contains functions to get data from database
 */
public class DataProvider {
    public static enum DataType {
        NO_CRYPTO_DATA,
        CRYPTO_DATA,
    } // End of DataType
    /**
     * The constructor reads this only on the first getInstance call; getDatabaseManager re-reads
     * it and overwrites the cached manager.
     */
    public static DataType dataType = DataType.NO_CRYPTO_DATA;

	private static DataProvider dataProvider = null;


	private ISQLDatabaseManager aDatabaseManager;
	private Context context;

	private DataProvider(Context ctx, DataType dataType) {
		context = ctx;
		// no manager is available for encrypted data
		if (dataType == DataType.CRYPTO_DATA) {
			// With CRYPTO_DATA the manager stays null, and every query method below dereferences
			// it.
			aDatabaseManager = null;
		} else {
			aDatabaseManager = SQLiteDatabaseManager.getInstance(context);
		}
	}

	/**
	 * Only the first call's context is used, as its application context; later arguments are ignored.
	 */
	public static DataProvider getInstance(Context ctx) {
		if (dataProvider == null) {
			dataProvider = new DataProvider(ctx.getApplicationContext(), dataType);
		}
		return dataProvider;
	}

	public ISQLDatabaseManager getDatabaseManager() {
		if (dataType == DataType.CRYPTO_DATA) {
			aDatabaseManager = null;
		} else {
			aDatabaseManager = SQLiteDatabaseManager.getInstance(context);
		}
		return aDatabaseManager;
	}

	public Cursor getAllCursorOfTable(String table) {
		return aDatabaseManager.fetchAll(table, null);
	}

	/**
	 * @param type The type of structure - VIEW, TRIGGER, INDEX or TABLE
	 * @return Cursor of structure
     */
	public Cursor getAllObjectsWithScriptOfType(String type) {
		String sql = "";

		sql += " SELECT name, sql ";
		sql += " FROM sqlite_master ";
		sql += " WHERE (type='%s')";
		sql += " AND (name <> 'sqlite_sequence') and (name <> 'android_metadata')";
        // Objects SQLite creates itself, such as automatic indexes, have a null sql column and are
        // dropped here.
        sql += " and (not sql is null) ";
		sql += " ORDER BY name";
        // The type is pasted inside a quoted literal, so it must not contain a single quote.
        sql = String.format(sql, type);
		return aDatabaseManager.rawQuery(sql);
	}
	
    /**
     * @param type The type of structure - VIEW, TRIGGER, INDEX or TABLE
     * @return Cursor of structure
     */
    public Cursor getAllObjectsOfType(String type) {
        String sql = "";

        sql += " SELECT name ";
        sql += " FROM sqlite_master ";
        sql += " WHERE (type='%s')";
        sql += " AND (name <> 'sqlite_sequence') and (name <> 'android_metadata')";
        sql += " and (not sql is null) ";
        sql += " ORDER BY name";
        sql = String.format(sql, type);
        return aDatabaseManager.rawQuery(sql);
    }
    
    public Cursor getAllTypesOfStructure() {
        String sql = "";
        sql += " SELECT type ";
        sql += " FROM sqlite_master ";
        // Grouping returns each distinct type once, e.g. index, table, trigger.
        sql += " group by type ";
        sql += " ORDER BY type";
        return aDatabaseManager.rawQuery(sql);
    }

    public List<String> getAllTypesOFField() {
        // The five SQLite column affinity names, in a fixed order for callers to list.
        String[] constTypes = new String[] {"TEXT", "NUMERIC", "INTEGER", "REAL", "BLOB"};
        List<String> types = new LinkedList<String>();
        for (String type : constTypes)
            types.add(type);
        return types;
    }

    public Cursor getStructureOfTable(String table) {
        // The table name is inserted unquoted, so it must be a plain identifier.
        String sql = "pragma table_info(%s)";
        sql = String.format(sql, table);
        return aDatabaseManager.rawQuery(sql);
    }

    public Cursor getAllUserTables() {
        String sql = "";
        sql += " SELECT name ";
        sql += " FROM sqlite_master ";
        sql += " WHERE type='table'";
        // Unlike the queries above, rows with a null sql column are not excluded here.
        sql += " AND name <> 'sqlite_sequence' and name <> 'android_metadata' ";
        sql += " ORDER BY name";
        return aDatabaseManager.rawQuery(sql);
    }

    /**
     * @param values
     * @return ContentValues that can be used for update a record in table
     */
    private ContentValues generateUpdateParams(Map<String, Object> values) {
        ContentValues ret = new ContentValues();

        String key;
        for(Iterator<String> it = values.keySet().iterator(); it.hasNext();) {
            key = it.next();
            // Every value must be a String or this throws ClassCastException; the id column is
            // included, so an update writes id back with its own value.
            ret.put(key, (String)values.get(key));
        }
        return ret;
    }
	/**
	 * @return null if doesn't exist item with id equal fid
	 */
	public BaseRecord cloneRecord(String tableName, String fid) {
		// Tables passed here must have a column named id; only the first matching row is used.
		String selection = "id=?";
		Cursor cur;
		BaseRecord record = null;
		cur = aDatabaseManager.fetchAll(tableName, null, selection, new String[]{fid}, null);
		if (cur != null) {
			if (cur.moveToNext()) {
				record = new BaseRecord(cur);
			}
			cur.close();
		}
		return record;
	}

    /**
     * Update a field in table <br/>
     * @param tableName table name
     * @param field field need to update
     * @return . true if succeed in editing field
     */
	public boolean updateTable(String tableName, BaseRecord field) {

        boolean ret = false;
        ContentValues values;
        try {
            values = generateUpdateParams(field.values);
            // try to update parameters of item into table items
            ret = aDatabaseManager.update(tableName, values, "id=?",
                   	new String[]{(String)field.values.get("id")});
        }catch (Exception ex) {
            ex.printStackTrace();
        }

		return ret;
	}

    /**
     * Insert a new field into table <br/>
     * @param tableName table name
     * @param field field need to insert
     * @return . true if succeed in inserting field
     */
    public boolean insertIntoTable(String tableName, BaseRecord field) {
        boolean ret = false;
        try {
            ContentValues cv = generateUpdateParams(field.values);
            // SQLiteDatabase.insert reports failure by returning -1 rather than throwing, so true
            // here means only that no exception escaped.
            aDatabaseManager.insert(tableName, cv);
            ret = true;
        }catch (Throwable ex) {
            ex.printStackTrace();
        }
        return ret;
    }

	/**
	 * @param itemId the field's id
	 * @return true if it is deleted
	 * or false otherwise
	 */
	public boolean deleteRecord(String tableName, String itemId) {
        boolean ret = false;
        try {
            // The deleted-row count is not used; true is returned even when no row had that id.
            aDatabaseManager.delete(tableName, "id = ?", new String[]{itemId});
            ret = true;
        } catch (Exception ex) {
            ret = false;
        }
		return ret;
	}

    public Vector<BaseRecord> getAllRecordOfTable(String table) {
		Vector<BaseRecord> records = new Vector<BaseRecord>();

		BaseRecord record;
		Cursor cursor = aDatabaseManager.fetchAll(table, null);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				record = new BaseRecord(cursor);
                records.add(record);
			}
			cursor.close();
		}
		return records;
	}

    public Vector<BaseRecord> getAllRecordOfTable(String table, String condition) {
        Vector<BaseRecord> records = new Vector<BaseRecord>();

        BaseRecord record;
        // The condition is raw SQL with no bind arguments; null returns every row.
        Cursor cursor = aDatabaseManager.fetchAll(table, null, condition, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                record = new BaseRecord(cursor);
                records.add(record);
            }
            cursor.close();
        }
        return records;
    }

    /**
     * @return the number of items created by user which didn't exist on database
     * when the program starts for the first time.
     */
	public long getCustomizedItemNumber() {
		long ret = 0;
		// Needs an items table with an is_default column; the count is read as text and parsed to
		// a long.
		Cursor cursor = aDatabaseManager.rawQuery("SELECT count(*) FROM items where is_default=0");
		if (cursor != null) {
			if (cursor.moveToNext()) {
				ret = Long.parseLong(cursor.getString(0));
			}
			cursor.close();
		}
		return ret;
	}

} // End of DataProvider class
