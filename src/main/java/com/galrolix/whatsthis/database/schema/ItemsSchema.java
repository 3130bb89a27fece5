/*
 * Holds the items table name and its column names as string constants; AddItemActivity uses them
 * as the keys of the record it inserts for a new item.
 */
package com.galrolix.whatsthis.database.schema;

public class ItemsSchema
{
    public static final String tableName = "items";

    public static final String id = "id";
    /**
     * Links an item to its category; AddItemActivity fills it with the id it receives in its
     * starting intent.
     */
    public static final String category_id = "category_id";
    public static final String is_default = "is_default";
    public static final String title1 = "title1";
    public static final String title2 = "title2";

    public static final String image = "image";
    public static final String updated_time = "updated_time";

    public static final String voice1 = "voice1";
    public static final String voice2 = "voice2";
}
