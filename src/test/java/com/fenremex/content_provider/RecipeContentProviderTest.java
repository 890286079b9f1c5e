package com.fenremex.content_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.fenremex.database.RecipeTable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * Every route, through a ContentResolver as another app calls it, on two recipes written first.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeContentProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void writeTwoRecipes() {
        // The first query copies recipes.db out of the assets.
        resolver.query(RecipeContentProvider.CONTENT_URI, null, null, null, null).close();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("recipes.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        String[] titles = {"Bread", "Soup"};
        for (int id = 1; id <= 2; id++) {
            insert(db, "recipes", "_id", id, "title", titles[id - 1], "description", "About " + titles[id - 1],
                    "photo", titles[id - 1] + ".jpg", "prep_time", 30 * id);
            insert(db, "recipe_ingredients", "recipe_id", id, "amount", id + " cups", "description", "flour " + id);
            insert(db, "recipe_instructions", "recipe_id", id, "num", 1, "description", "Mix " + id, "photo", "mix" + id + ".jpg");
            insert(db, "recipe_notes", "recipe_id", id, "text", "Note " + id);
        }
        db.close();
    }

    @Test
    public void theListHasEveryRecipeInTheCallersProjection() {
        assertEquals(new TreeSet<>(List.of("[Bread]", "[Soup]")), new TreeSet<>(rows(query("recipe"))));
    }

    @Test
    public void aRecipeById() {
        assertEquals("[[2, Soup, About Soup, Soup.jpg, 60]]", rows(query("recipe/2")).toString());
    }

    @Test
    public void aRecipesIngredients() {
        assertEquals("[[1 cups, flour 1]]", rows(query("recipe/ingredients/1")).toString());
    }

    @Test
    public void aRecipesInstructions() {
        assertEquals("[[1, Mix 2, mix2.jpg]]", rows(query("recipe/instructions/2")).toString());
    }

    @Test
    public void aRecipesNotes() {
        assertEquals("[[Note 1]]", rows(query("recipe/notes/1")).toString());
    }

    @Test
    public void insertAddsANoteToThatRecipe() {
        ContentValues note = new ContentValues();
        note.put("text", "Serve hot");
        resolver.insert(uri("recipe/notes/2"), note);
        assertEquals("[[Note 2], [Serve hot]]", rows(query("recipe/notes/2")).toString());
        assertEquals("[[Note 1]]", rows(query("recipe/notes/1")).toString());
    }

    @Test
    public void updateChangesThatRecipesNotes() {
        ContentValues note = new ContentValues();
        note.put("text", "Less salt");
        resolver.update(uri("recipe/notes/1"), note, null, null);
        assertEquals("[[Less salt]]", rows(query("recipe/notes/1")).toString());
        assertEquals("[[Note 2]]", rows(query("recipe/notes/2")).toString());
    }

    @Test
    public void deleteRemovesThatRecipesNotes() {
        resolver.delete(uri("recipe/notes/1"), null, null);
        assertEquals("[]", rows(query("recipe/notes/1")).toString());
        assertEquals("[[Note 2]]", rows(query("recipe/notes/2")).toString());
    }

    @Test
    public void anUnknownUriIsRefused() {
        assertThrows(IllegalArgumentException.class, () -> query("menu"));
    }

    Cursor query(String path) {
        return resolver.query(uri(path), new String[]{RecipeTable.TITLE}, null, null, null);
    }

    static Uri uri(String path) {
        return Uri.parse("content://com.getsubribersandviews/" + path);
    }

    static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            List<String> row = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                row.add(cursor.getString(i));
            }
            rows.add(row.toString());
        }
        cursor.close();
        return rows;
    }

    static void insert(SQLiteDatabase db, String table, Object... columns) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            values.put((String) columns[i], String.valueOf(columns[i + 1]));
        }
        db.insert(table, null, values);
    }
}
