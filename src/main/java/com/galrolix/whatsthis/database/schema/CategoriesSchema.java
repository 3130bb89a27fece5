/*
 * Holds the categories table name and its column names as string constants, so code that builds
 * queries or records can refer to them without repeating the literal names.
 */
package com.galrolix.whatsthis.database.schema;

public class CategoriesSchema
{
    public static final String tableName = "categories";

    public static final String id = "id";
    public static final String is_default = "is_default";
    public static final String title1 = "title1";
    public static final String title2 = "title2";
    public static final String updated_time = "updated_time";
    public static final String image = "image";
    public static final String voice1 = "voice1";
    public static final String voice2 = "voice2";
}
