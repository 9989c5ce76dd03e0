/*
 * Reads phrasebook categories, per-section phrase lists and search results from the bundled
 * database for a dialect or dialect pair. Each query opens the helper's readable database, runs
 * the category, section and phrase readers, and closes the helper in finally, so the next query
 * opens it again. Any exception is logged through Timber and swallowed, and callers get whatever
 * was collected before the failure.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.database.sqlite.SQLiteDatabase;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.TextTranslationResult;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.y.o;
import timber.log.Timber;

@Singleton
public final class PhrasebookRepository {
  private final PhrasebookDatabase databaseHelper;

  @Inject
  public PhrasebookRepository(PhrasebookDatabase phrasebookDatabaseHelper) {
    this.databaseHelper = phrasebookDatabaseHelper;
  }

  /**
   * If reading fails, the value set from o.g() is returned unchanged.
   */
  public final List<Category> getCategories(Dialect dialect) {
    List<Category> categories = o.g();
    try {
      CategoryReader reader = new CategoryReader();
      SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
      categories = reader.readCategories(database, dialect);
    } catch (Exception ex) {
      Timber.e(ex);
    } finally {
      this.databaseHelper.close();
    } 
    return categories;
  }

  /**
   * Sections are read for the source dialect only, while each section's phrases use the whole
   * pair. The LinkedHashMap keeps read order, so a failure on the third section returns the first
   * two with their phrases.
   */
  public final Map<Section, List<TextTranslationResult>> getPhrasesBySection(Category category, DialectPair dialectPair) {
    Map<Section, List<TextTranslationResult>> resultMap = new LinkedHashMap<Section, List<TextTranslationResult>>();
    try {
      SectionReader sectionReader = new SectionReader();
      SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
      for (Section section : sectionReader.readSections(database, category, dialectPair.getSource())) {
        PhraseReader phraseReader = new PhraseReader();
        database = this.databaseHelper.getReadableDatabase();
        resultMap.put(section, phraseReader.readPhrases(database, section, dialectPair, null));
      } 
    } catch (Exception ex) {
      Timber.e(ex);
    } finally {
      this.databaseHelper.close();
    } 
    return resultMap;
  }

  /**
   * The same walk as getPhrasesBySection, over every category, with searchText passed to the
   * phrase reader. Every section that is read gets an entry. A section equal to one already in the
   * map replaces its list, and an empty category list returns an empty map.
   */
  public final Map<Section, List<TextTranslationResult>> searchPhrases(List<Category> categories, DialectPair dialectPair, String searchText) {
    Map<Section, List<TextTranslationResult>> resultMap = new LinkedHashMap<Section, List<TextTranslationResult>>();
    try {
      for (Category category : categories) {
        SectionReader sectionReader = new SectionReader();
        SQLiteDatabase database = this.databaseHelper.getReadableDatabase();
        for (Section section : sectionReader.readSections(database, category, dialectPair.getSource())) {
          PhraseReader phraseReader = new PhraseReader();
          database = this.databaseHelper.getReadableDatabase();
          resultMap.put(section, phraseReader.readPhrases(database, section, dialectPair, searchText));
        } 
      } 
    } catch (Exception ex) {
      Timber.e(ex);
    } finally {
      this.databaseHelper.close();
    } 
    return resultMap;
  }
}
