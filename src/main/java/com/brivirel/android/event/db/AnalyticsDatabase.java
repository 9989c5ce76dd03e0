/*
 * Declares the version 1 Room database, holding the event summary table and the event key-value
 * table, and exposes its single DAO.
 */
package com.brivirel.android.event.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

@Database(
    version = 1,
    entities = {AppEventInfo.class, AppEventData.class},
    exportSchema = false)
abstract class AnalyticsDatabase extends RoomDatabase {

  public static final String NAME = "analytics_sdk.db";

  public abstract AppEventDao appEventDao();
}
