/*
 * Loads the sections of one category in ascending priority order, with each title read from the
 * column named after the dialect key. Each Section holds the category object that was passed in.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.ArrayList;
import java.util.List;

public final class SectionReader {
  public final List<Section> readSections(SQLiteDatabase database, Category category, Dialect dialect) {
    List<Section> sections = new ArrayList<Section>();
    String dialectKey = dialect.getKey().getValue();
    Cursor c;
    // The category id is bound as a text argument rather than written into the selection.
    for (c = database.query("sections", new String[] { "section_id", "priority", '`' + dialectKey + '`' }, "category_id = ?", new String[] { String.valueOf(category.getCategoryId()) }, 
        "", "", "priority ASC"); c.moveToNext(); ) {
      long sectionId = c.getLong(c.getColumnIndexOrThrow("section_id"));
      int priority = c.getInt(c.getColumnIndexOrThrow("priority"));
      String title = c.getString(c.getColumnIndexOrThrow(dialectKey));
      Section section = new Section(sectionId, priority, title, category);
      sections.add(section);
    } 
    // The cursor is closed after the loop has read every row.
    c.close();
    return sections;
  }
}
