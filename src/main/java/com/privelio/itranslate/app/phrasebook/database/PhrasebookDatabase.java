/*
 * Opens the phrasebook SQLite database bundled as an app asset, at schema version 1, as one
 * injected instance.
 */
package com.privelio.itranslate.app.phrasebook.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class PhrasebookDatabase extends SQLiteAssetHelper {
  @Inject
  public PhrasebookDatabase(Context context) {
    super(context, "Dorbeno.db", null, 1);
    h();
  }
}
