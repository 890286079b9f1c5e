/*
 * Names the recipes table and its columns, bare and prefixed with the table; the provider joins
 * other tables on ID and selects TITLE, DESCRIPTION, PHOTO and PREP_TIME for a single recipe.
 */
package com.fenremex.database;

import android.provider.BaseColumns;

public class RecipeTable {
    // Table name
    public static final String TABLE = "recipes";
    // Columns
    public static final String ID = TABLE + "." + BaseColumns._ID;
    /**
     * Declared before the _COLUMN constants they read, which works because those are compile-time
     * constant strings.
     */
    public static final String TITLE = TABLE + "." + RecipeTable.TITLE_COLUMN;
    public static final String DESCRIPTION = TABLE + "." + RecipeTable.DESCRIPTION_COLUMN;
    public static final String PHOTO = TABLE + "." + RecipeTable.PHOTO_COLUMN;
    public static final String PREP_TIME = TABLE + "." + RecipeTable.PREP_TIME_COLUMN;
    // Column names
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String TITLE_COLUMN = "title";
    public static final String DESCRIPTION_COLUMN = "description";
    public static final String PHOTO_COLUMN = "photo";
    public static final String PREP_TIME_COLUMN = "prep_time";
}
