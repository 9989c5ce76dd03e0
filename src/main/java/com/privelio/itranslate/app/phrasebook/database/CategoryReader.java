/*
 * Loads every category from the categories table in ascending priority order, with each title
 * taken from the column named after the given dialect's key.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.ArrayList;
import java.util.List;

public final class CategoryReader {
  public final List<Category> readCategories(SQLiteDatabase database, Dialect dialect) {
    List<Category> categories = new ArrayList<Category>();
    // The dialect key is used as a column name: it is backtick-quoted in the projection and read
    // back under its bare name.
    String dialectKey = dialect.getKey().getValue();
    Cursor c = null;
    try {
    // The empty selection, group and having strings apply no filter or grouping.
    for (c = database.query("categories", new String[] { "category_id", "priority", "icon", '`' + dialectKey + '`' }, "", new String[0], "", "", 
        "priority ASC"); c.moveToNext(); ) {
      long categoryId = c.getLong(c.getColumnIndexOrThrow("category_id"));
      int priority = c.getInt(c.getColumnIndexOrThrow("priority"));
      String icon = c.getString(c.getColumnIndexOrThrow("icon"));
      String title = c.getString(c.getColumnIndexOrThrow(dialectKey));
      Category category = new Category(categoryId, priority, icon, title);
      categories.add(category);
    } 
    } finally {
      if (c != null) {
        c.close();
      }
    }
    return categories;
  }
}
