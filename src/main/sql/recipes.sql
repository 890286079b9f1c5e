-- The schema of src/main/assets/databases/recipes.db, which RecipeContentProvider opens through
-- SQLiteAssetHelper. Remake it with: sqlite3 src/main/assets/databases/recipes.db < src/main/sql/recipes.sql
CREATE TABLE recipes (_id INTEGER PRIMARY KEY, title TEXT, description TEXT, photo TEXT, prep_time TEXT);
CREATE TABLE recipe_ingredients (_id INTEGER PRIMARY KEY, recipe_id INTEGER, amount TEXT, description TEXT);
CREATE TABLE recipe_instructions (_id INTEGER PRIMARY KEY, recipe_id INTEGER, num INTEGER, description TEXT, photo TEXT);
CREATE TABLE recipe_notes (_id INTEGER PRIMARY KEY, recipe_id INTEGER, text TEXT);
INSERT INTO recipes VALUES (1, 'Pancakes', 'Thin pancakes for breakfast.', 'pancakes.jpg', '20 min');
INSERT INTO recipes VALUES (2, 'Tomato soup', 'A quick soup of tinned tomatoes.', 'tomato_soup.jpg', '30 min');
INSERT INTO recipes VALUES (3, 'Green salad', 'Lettuce and cucumber with a lemon dressing.', 'green_salad.jpg', '10 min');
INSERT INTO recipe_ingredients (recipe_id, amount, description) VALUES
  (1, '250 g', 'flour'), (1, '2', 'eggs'), (1, '500 ml', 'milk'),
  (2, '800 g', 'tinned tomatoes'), (2, '1', 'onion'), (2, '500 ml', 'vegetable stock'),
  (3, '1 head', 'lettuce'), (3, '1', 'cucumber'), (3, '1', 'lemon');
INSERT INTO recipe_instructions (recipe_id, num, description) VALUES
  (1, 1, 'Whisk the flour, eggs and milk into a smooth batter.'), (1, 2, 'Fry a thin layer in a hot buttered pan, turning once.'),
  (2, 1, 'Soften the chopped onion in a pot.'), (2, 2, 'Add the tomatoes and stock and simmer for 20 minutes.'), (2, 3, 'Blend until smooth.'),
  (3, 1, 'Tear the lettuce and slice the cucumber.'), (3, 2, 'Dress with lemon juice just before serving.');
