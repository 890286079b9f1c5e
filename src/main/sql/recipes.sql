-- The schema of src/main/assets/databases/recipes.db, which RecipeContentProvider opens through
-- SQLiteAssetHelper. Remake it with: sqlite3 src/main/assets/databases/recipes.db < src/main/sql/recipes.sql
CREATE TABLE recipes (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, photo TEXT, prep_time TEXT);
CREATE TABLE recipe_ingredients (_id INTEGER PRIMARY KEY, recipe_id INTEGER, amount TEXT, description TEXT);
CREATE TABLE recipe_instructions (_id INTEGER PRIMARY KEY, recipe_id INTEGER, num INTEGER, description TEXT, photo TEXT);
CREATE TABLE recipe_notes (_id INTEGER PRIMARY KEY, recipe_id INTEGER, text TEXT);
