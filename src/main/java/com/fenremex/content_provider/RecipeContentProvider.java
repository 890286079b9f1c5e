/*
 * Serves recipe data from a bundled SQLite database through content URIs under the recipe path.
 * Each of query, insert, update and delete runs the URI through the shared UriMatcher and hands
 * the matched case to one helper method. Reads cover the recipe list, a single recipe, and a
 * recipe's ingredients, instructions and notes, while writes touch only notes. The helper is
 * opened in onCreate, so every helper method depends on the system calling onCreate first. Note
 * writes call notifyChange on the same URI form that getNoteByRecipe registers on its cursor,
 * which lets an open note cursor learn of the change.
 */
package com.fenremex.content_provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.fenremex.database.RecipeIngredientTable;
import com.fenremex.database.RecipeNoteTable;
import com.fenremex.database.RecipeTable;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class RecipeContentProvider extends ContentProvider {
    private static final String AUTHORITY = "com.getsubribersandviews";

    /**
     * Matches the RECIPES pattern, so querying it returns the joined list from getAllRecipes.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/recipe");
    private static final String BASE_PATH = "recipe";
    /**
     * Match codes returned by sURIMatcher; they only need to differ from each other and from
     * NO_MATCH (-1).
     */
    private static final int RECIPES = 10;
    private static final int RECIPE_ID = 20;
    private static final int RECIPE_INGREDIENTS = 30;
    private static final int RECIPE_INSTRUCTIONS = 40;
    private static final int RECIPE_NOTES = 50;
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sURIMatcher.addURI(AUTHORITY, "recipe", RECIPES);
        sURIMatcher.addURI(AUTHORITY, "recipe/ingredients/*", RECIPE_INGREDIENTS);
        sURIMatcher.addURI(AUTHORITY, "recipe/instructions/*", RECIPE_INSTRUCTIONS);
        sURIMatcher.addURI(AUTHORITY, "recipe/notes/*", RECIPE_NOTES);
        sURIMatcher.addURI(AUTHORITY, "recipe/*", RECIPE_ID);
    }

    /**
     * Opens recipes.db through SQLiteAssetHelper, which supplies the database from the app's
     * assets instead of creating tables in code. As an inner, non-static class it is created from
     * within the provider instance, in onCreate.
     */
    public class RecipeDatabaseHelper extends SQLiteAssetHelper {
        private static final String DATABASE_NAME = "recipes.db";
        private static final int DATABASE_VERSION = 1;


        public RecipeDatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

    }

    /**
     * Null until onCreate runs; every query and note method reads it to open the database.
     */
    private RecipeDatabaseHelper database;


    public RecipeContentProvider() {
    }


    /**
     * Only note URIs delete anything; every other URI, and the selection arguments, are ignored
     * and 0 is returned.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        int rowsDeleted = 0;
        switch (uriType) {
            case RECIPE_NOTES:
                rowsDeleted = deleteNoteForRecipe(uri);
                break;
        }
        return rowsDeleted;
    }

    @Override
    public String getType(Uri uri) {
        return BASE_PATH;
    }

    /**
     * Only recipe/notes/<id> inserts; any other URI yields null. The returned URI is the input URI
     * itself, not one naming a new row.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case RECIPE_NOTES:
                return insertNoteForRecipe(uri, values);
            default:
                return null;
        }
    }

    @Override
    public boolean onCreate() {
        database = new RecipeDatabaseHelper(getContext());
        return false;
    }

    /**
     * Selection, selection arguments and sort order reach no helper; each case builds its own
     * filter from the URI's last segment, and the projection reaches only getAllRecipes. An
     * unmatched URI throws IllegalArgumentException rather than returning null.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case RECIPES:
                return getAllRecipes(projection);
            case RECIPE_ID:
                return getRecipe(uri);
            case RECIPE_INGREDIENTS:
                return getIngredientsByRecipe(uri);
            case RECIPE_INSTRUCTIONS:
                return getInstructionsByRecipe(uri);
            case RECIPE_NOTES:
                return getNoteByRecipe(uri);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    /**
     * As with delete, only note URIs change rows; anything else reports 0 rows updated.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case RECIPE_NOTES:
                return updateNoteForRecipe(uri, values);
            default:
                return 0;
        }
    }

    /**
     * The caller's projection is passed straight through. Names shared by both tables, such as
     * _id, need the qualified forms from the *Table classes. Each recipe comes once, with one of
     * its notes or none.
     */
    public Cursor getAllRecipes(String[] projection) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(
                RecipeTable.TABLE +
                        " LEFT OUTER JOIN " +
                        RecipeNoteTable.TABLE +
                        " ON " + RecipeNoteTable.RECIPE_ID + "=" + RecipeTable.ID
        );
        SQLiteDatabase db = database.getReadableDatabase();
        // The fifth argument is the groupBy clause; grouping on RecipeTable.ID is what folds a
        // recipe with three notes from three joined rows into one.
        Cursor cursor = queryBuilder.query(db, projection, null, null, RecipeTable.ID, null, null);
        return cursor;
    }


    public Cursor getRecipe(Uri uri) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(
                RecipeTable.TABLE
        );
        String[] projection = {
                RecipeTable.ID,
                RecipeTable.TITLE,
                RecipeTable.DESCRIPTION,
                RecipeTable.PHOTO,
                RecipeTable.PREP_TIME};
        SQLiteDatabase db = database.getReadableDatabase();
        // The id comes from the last path segment, e.g. 12 from recipe/12; appendWhereEscapeString
        // writes it as a quoted SQL string literal with any single quotes doubled, so the filter
        // reads recipes._id='12'.
        queryBuilder.appendWhere(RecipeTable.ID + "=");
        queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
        Cursor cursor = queryBuilder.query(db, projection, null, null, null, null, null);
        // Lets observers of the cursor hear notifyChange calls made for this same URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    public Cursor getIngredientsByRecipe(Uri uri) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // The comma join plus the two WHERE terms below acts as an inner join: only ingredient
        // rows whose recipe_id equals the requested recipe's _id come back, and an unknown id
        // gives an empty cursor.
        queryBuilder.setTables(RecipeTable.TABLE + ", " + RecipeIngredientTable.TABLE);
        queryBuilder.appendWhere(RecipeTable.ID + "=");
        queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
        // appendWhere joins chunks with no separator, so the AND needs its own leading space.
        queryBuilder.appendWhere(" AND " +
                RecipeIngredientTable.RECIPE_ID + "=" + RecipeTable.ID);
        String[] projection = {
                RecipeIngredientTable.AMOUNT,
                RecipeIngredientTable.DESCRIPTION};
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection,null,null,null,null,null);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    public Cursor getInstructionsByRecipe(Uri uri){
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        // Here the instructions table and its columns are named by literal strings rather than a
        // *Table class, so a rename must be made in these strings too.
        queryBuilder.setTables(
                RecipeTable.TABLE +
                        ", " +
                        "recipe_instructions");
        queryBuilder.appendWhere(
                RecipeTable.ID +
                        "=");
        queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
        queryBuilder.appendWhere(
                " AND " +
                        "recipe_instructions.recipe_id" +
                        "=" +
                        RecipeTable.ID);
        // Each row carries the step number, text and photo of one instruction; no sort order is
        // passed, so rows come in whatever order SQLite returns them.
        String[] projection = {
                "recipe_instructions.num",
                "recipe_instructions.description",
                "recipe_instructions.photo"
        };
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection,null,null,null,null,null);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    public Cursor getNoteByRecipe(Uri uri){
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        queryBuilder.setTables(
                RecipeTable.TABLE +
                        ", " +
                        RecipeNoteTable.TABLE);
        queryBuilder.appendWhere(
                RecipeTable.ID +
                        "=");
        queryBuilder.appendWhereEscapeString(uri.getLastPathSegment());
        queryBuilder.appendWhere(
                " AND " +
                        RecipeNoteTable.RECIPE_ID +
                        "=" +
                        RecipeTable.ID);
        // Only the note text is returned; a recipe with several notes gives one row per note.
        String[] projection = {
                RecipeNoteTable.TEXT
        };
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = queryBuilder.query(db, projection,null,null,null,null,null);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }
    public Uri insertNoteForRecipe(Uri uri, ContentValues values){
        // Column names are quoted with backticks; the two ? placeholders are filled from execSQL's
        // argument array in order: recipe id, then text.
        String sqlInsert =  "INSERT INTO `" + RecipeNoteTable.TABLE +
                "` (`" + RecipeNoteTable.RECIPE_ID_COLUMN +
                "`, `" + RecipeNoteTable.TEXT_COLUMN +
                "`) VALUES (?, ?)";
        SQLiteDatabase db = database.getWritableDatabase();
        // The recipe id is the last path segment, e.g. 7 from recipe/notes/7. String.valueOf turns
        // a missing text value into the four-character string "null", which is then stored.
        db.execSQL(sqlInsert, new Object[]{uri.getLastPathSegment(),
                String.valueOf(values.get(RecipeNoteTable.TEXT_COLUMN))});
        // Notifies observers of this notes URI, the same URI getNoteByRecipe registers on its
        // cursor.
        getContext().getContentResolver().notifyChange(uri, null);
        return uri;
    }
    public int deleteNoteForRecipe(Uri uri){
        // Removes every note of the recipe, not a single note, and returns how many rows went, 0
        // when the recipe had none.
        String sqlDelete = "DELETE FROM `" + RecipeNoteTable.TABLE +
                "` WHERE `" + RecipeNoteTable.RECIPE_ID_COLUMN +
                "` = ?";
        SQLiteStatement statement = database.getWritableDatabase().compileStatement(sqlDelete);
        statement.bindString(1, uri.getLastPathSegment());
        int rowsDeleted = statement.executeUpdateDelete();
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }
    public int updateNoteForRecipe(Uri uri, ContentValues values){
        // Rewrites the text of every note belonging to the recipe; bind index 1 is the new text
        // and 2 the recipe id, matching the order of the ? marks.
        String sqlUpdate = "UPDATE `" + RecipeNoteTable.TABLE + "` SET `" + RecipeNoteTable.TEXT_COLUMN + "` = ? where `"+ RecipeNoteTable.RECIPE_ID_COLUMN + "` = ?";
        SQLiteStatement statement = database.getWritableDatabase().compileStatement(sqlUpdate);
        // bindString rejects null, but String.valueOf never yields null, so a missing text value
        // is written as "null".
        statement.bindString(1, String.valueOf(values.get(RecipeNoteTable.TEXT_COLUMN)));
        statement.bindString(2, uri.getLastPathSegment());
        int rowsUpdated = statement.executeUpdateDelete();
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsUpdated;
    }


}
