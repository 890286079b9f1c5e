/*
 * Names the recipe_notes table and its columns, bare as used in the provider's note SQL, and
 * table-prefixed as used in its joins.
 */
package com.fenremex.database;

import android.provider.BaseColumns;

public class RecipeNoteTable {
    // Table name
    public static final String TABLE = "recipe_notes";

    // Columns
    public static final String ID = TABLE + "." + BaseColumns._ID;
    public static final String RECIPE_ID = TABLE + "." + RecipeNoteTable.RECIPE_ID_COLUMN;
    public static final String TEXT = TABLE + "." + RecipeNoteTable.TEXT_COLUMN;

    // Column names
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String RECIPE_ID_COLUMN = "recipe_id";
    public static final String TEXT_COLUMN = "text";
}
