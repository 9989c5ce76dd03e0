package com.privelio.itranslate.app.dorbeno.database;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DorbenoDatabase extends SQLiteAssetHelper {
  @Inject
  public DorbenoDatabase(Context context) {
    // The file name and schema version 1 are passed to SQLiteAssetHelper, which provides the
    // database from the app's assets.
    super(context, "Dorbeno.db", null, 1);
    h();
  }
}
