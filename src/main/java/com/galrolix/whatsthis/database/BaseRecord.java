/*
 * Holds one table row as a map from column name to string value, sorted by key and filled either
 * from one key/value pair or from every column of a cursor's current row.
 */
package com.galrolix.whatsthis.database;

import android.database.Cursor;

import java.util.Map;
import java.util.TreeMap;

public class BaseRecord {
    public Map<String, Object> values = new TreeMap<String, Object>();

    public BaseRecord(String key, String value){
        values.put(key, value);
    }

    public BaseRecord(Cursor cursor){
        String colName;
        String val;
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            colName = cursor.getColumnName(i);
            val = cursor.getString(i);
            // SQL NULL is stored as an empty string, so the map never holds null values.
            if (val != null)
                values.put(colName, val);
            else
                values.put(colName, "");

        }
    }

}
