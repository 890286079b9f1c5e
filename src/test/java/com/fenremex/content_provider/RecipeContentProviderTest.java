/*
 * Queries the recipe content provider by Uri through the app's ContentResolver, so each call goes
 * through the provider's route matching as an outside caller's would. Tests write notes with
 * insert, update and delete on recipe/notes/<id> and read them back with query. rows() turns a
 * cursor into one string per row, so a whole result compares as a single string.
 */
package com.fenremex.content_provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.fenremex.database.RecipeTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Every route, through a ContentResolver as another app calls it, on the recipes that recipes.db
 * ships; notes are written through the provider's own insert.
 */
@RunWith(RobolectricTestRunner.class)
public class RecipeContentProviderTest {
    /**
     * The provider is reached through the resolver only, never built directly.
     */
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void theListHasEveryRecipeOnceWithOrWithoutNotes() {
        assertEquals("[[Pancakes], [Tomato soup], [Green salad]]", rows(query("recipe")).toString());
        addNote(3, "Add mint");
        addNote(3, "Less oil");
        // Two notes on recipe 3 add no extra rows: the list still has each recipe exactly once.
        assertEquals("[[Pancakes], [Tomato soup], [Green salad]]", rows(query("recipe")).toString());
    }

    @Test
    public void aRecipeById() {
        // This route returns five columns though only TITLE is asked for, so it does not narrow
        // its columns to the projection.
        assertEquals("[[2, Tomato soup, A quick soup of tinned tomatoes., tomato_soup.jpg, 30 min]]",
                rows(query("recipe/2")).toString());
    }

    @Test
    public void aRecipesIngredients() {
        // Each ingredient row is a quantity and a name, such as 2 and eggs.
        assertEquals("[[250 g, flour], [2, eggs], [500 ml, milk]]", rows(query("recipe/ingredients/1")).toString());
    }

    @Test
    public void aRecipesInstructions() {
        // Instruction rows are step number, text and a third column that is null for these steps.
        assertEquals("[[1, Tear the lettuce and slice the cucumber., null], "
                + "[2, Dress with lemon juice just before serving., null]]", rows(query("recipe/instructions/3")).toString());
    }

    @Test
    public void insertAddsANoteToThatRecipe() {
        addNote(2, "Serve hot");
        assertEquals("[[Serve hot]]", rows(query("recipe/notes/2")).toString());
        // Recipe 1 gets no note from an insert on recipe 2.
        assertEquals("[]", rows(query("recipe/notes/1")).toString());
    }

    @Test
    public void updateChangesThatRecipesNotes() {
        addNote(1, "Note 1");
        addNote(2, "Note 2");
        ContentValues note = new ContentValues();
        note.put("text", "Less sugar");
        // With no selection, the update reaches every note of recipe 1 and none of recipe 2's.
        resolver.update(uri("recipe/notes/1"), note, null, null);
        assertEquals("[[Less sugar]]", rows(query("recipe/notes/1")).toString());
        assertEquals("[[Note 2]]", rows(query("recipe/notes/2")).toString());
    }

    @Test
    public void deleteRemovesThatRecipesNotes() {
        addNote(1, "Note 1");
        addNote(2, "Note 2");
        // The delete likewise clears only recipe 1's notes.
        resolver.delete(uri("recipe/notes/1"), null, null);
        assertEquals("[]", rows(query("recipe/notes/1")).toString());
        assertEquals("[[Note 2]]", rows(query("recipe/notes/2")).toString());
    }

    @Test
    public void anUnknownUriIsRefused() {
        // A path the provider does not route reaches the caller as IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> query("menu"));
    }

    void addNote(int recipe, String text) {
        ContentValues note = new ContentValues();
        note.put("text", text);
        resolver.insert(uri("recipe/notes/" + recipe), note);
    }

    Cursor query(String path) {
        // Every query asks for TITLE only; which columns come back depends on the route.
        return resolver.query(uri(path), new String[]{RecipeTable.TITLE}, null, null, null);
    }

    static Uri uri(String path) {
        return Uri.parse("content://com.getsubribersandviews/" + path);
    }

    /**
     * Each row becomes a List's toString, such as [2, eggs], where a null column prints as null,
     * and the cursor is closed after the last row.
     */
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
}
