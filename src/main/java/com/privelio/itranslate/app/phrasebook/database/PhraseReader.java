/*
 * Reads the phrases of one section for a source and target dialect pair, and turns each row into a
 * translation result that pairs the source text with the target text. A non-empty search text
 * narrows the rows to source phrases that contain it. When the target dialect has an entry in
 * variantMap, phrases is inner-joined with transliterations on the target text and the mapped
 * language, and each row's transliteration is attached to the target side.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import com.cynolor.translationkit.dialects.DialectKey;
import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.TextTranslation;
import com.cynolor.translationkit.translation.TextTranslationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.y.i0;

public final class PhraseReader {
  // Target dialects whose phrases come with transliterations, mapped to the transliteration language
  private final Map<DialectKey, DialectKey> variantMap = i0.k(new Pair[] {
        TuplesKt.to(DialectKey.ZH_CN, DialectKey.ZH_CN), TuplesKt.to(DialectKey.ZH_TW, DialectKey.ZH_TW), TuplesKt.to(DialectKey.JA, DialectKey.JA), TuplesKt.to(DialectKey.AR_SA, DialectKey.AR_SA), 
        TuplesKt.to(DialectKey.AR_AE, DialectKey.AR_SA), TuplesKt.to(DialectKey.AR_EG, 
          DialectKey.AR_SA) });

  /**
   * Returns an empty list when no rows match; only the section's id is used.
   */
  public final List<TextTranslationResult> readPhrases(SQLiteDatabase database, Section section, DialectPair dialectPair, String searchText) {
    String whereClause;
    String[] selectionArgs;
    List<TextTranslationResult> phrases = new ArrayList<TextTranslationResult>();
    String sourceDialectKey = dialectPair.getSource().getKey().getValue();
    String targetDialectKey = dialectPair.getTarget().getKey().getValue();
    // Dialect keys name the text columns, so they are backtick-quoted to serve as identifiers.
    String[] columns = { "phrase_id", "priority", '`' + sourceDialectKey + '`', 
        '`' + targetDialectKey + '`' };
    // Both null and empty searchText mean no search filter.
    if (searchText != null && searchText.length() > 0) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("`section_id` = ? AND `");
      stringBuilder.append(sourceDialectKey);
      stringBuilder.append("` LIKE ?");
      whereClause = stringBuilder.toString();
      // Wrapping the text in % lets LIKE match it anywhere in the source phrase, so "help" matches
      // "Can you help me?".
      selectionArgs = new String[] { String.valueOf(section.getSectionId()), "%" + searchText + "%" };
    } else {
      whereClause = "`section_id` = ?";
      selectionArgs = new String[] { String.valueOf(section.getSectionId()) };
    } 
    SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
    // For AR_EG the lookup gives AR_SA, so Egyptian Arabic phrases use Saudi Arabic
    // transliterations; keys absent from the map give null, but those keys take the plain-table
    // branch.
    DialectKey extendedTargetDialectKey = this.variantMap.get(dialectPair.getTarget().getKey());
    if (this.variantMap.containsKey(dialectPair.getTarget().getKey())) {
      // Because this is an inner join, phrases whose target text has no transliteration row in
      // that language are left out.
      qb.setTables("phrases INNER JOIN transliterations ON (phrases.`" + targetDialectKey + "` = transliterations.original AND transliterations.language LIKE '" + extendedTargetDialectKey + "' )");
      columns = kotlin.y.i_2.p(columns, "original");
      columns = kotlin.y.i_2.p(columns, "transliteration");
      columns = kotlin.y.i_2.p(columns, "language");
    } else {
      qb.setTables("phrases");
    } 
    Cursor cursor = qb.query(database, columns, whereClause, selectionArgs, "", "", "priority ASC");
    try {
    while (cursor.moveToNext()) {
      String sourceText = cursor.getString(cursor.getColumnIndexOrThrow(sourceDialectKey));
      String targetText = cursor.getString(cursor.getColumnIndexOrThrow(targetDialectKey));
      // getColumnIndex returns -1 when only the phrases table was queried, so transliteration
      // stays null for dialects outside the map.
      int transliterationIndex = cursor.getColumnIndex("transliteration");
      String transliteration = (transliterationIndex > 0) ? cursor.getString(transliterationIndex) : null;
      // Only the dialect and text are set; every other TextTranslation field is passed as null.
      TextTranslation sourceTranslation = new TextTranslation(dialectPair.getSource(), sourceText, null, null, null, null, null, null, null, null);
      TextTranslation targetTranslation = new TextTranslation(dialectPair.getTarget(), targetText, null, null, transliteration, null, null, null, null, null);
      TextTranslationResult translationResult = new TextTranslationResult(sourceTranslation, targetTranslation, null, null);
      phrases.add(translationResult);
    } 
    } finally {
      // Runs even if a column lookup throws, so the cursor never stays open.
      cursor.close();
    }
    return phrases;
  }
}
