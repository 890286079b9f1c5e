/*
 * Holds the recipe_ingredients table name and its columns in two forms: bare names and
 * table-prefixed ones such as recipe_ingredients.amount, which joins with the recipes table use to
 * tell shared column names apart.
 */
package com.fenremex.database;

import android.provider.BaseColumns;

public class RecipeIngredientTable {
    // Table name
    public static final String TABLE = "recipe_ingredients";
    // Columns
    public static final String ID = TABLE + "." + BaseColumns._ID;
    /**
     * The _COLUMN values are compile-time constant strings, so using them before their declaration
     * still gives their text.
     */
    public static final String AMOUNT = TABLE + "." + RecipeIngredientTable.AMOUNT_COLUMN;
    public static final String DESCRIPTION = TABLE + "." + RecipeIngredientTable.DESCRIPTION_COLUMN;
    public static final String RECIPE_ID = TABLE + "." + RecipeIngredientTable.RECIPE_ID_COLUMN;
    // Column names
    public static final String ID_COLUMN = BaseColumns._ID;
    public static final String AMOUNT_COLUMN = "amount";
    public static final String DESCRIPTION_COLUMN = "description";
    public static final String RECIPE_ID_COLUMN = "recipe_id";
}
