/*
 * Holds the Room migration that moves the schema from version 1 to 2, exposed through a static
 * getter.
 */
package com.cynolor.appkit;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseMigrations {

    /**
     * Migration from database version 1 to 2: creates the counted_actions table.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // IF NOT EXISTS lets the statement succeed when the table is already present; these
            // column definitions must match the schema Room expects for version 2, since Room
            // checks the schema against it when the database is opened.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `counted_actions`" +
                            " (" +
                            "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`eventIdentifier` TEXT NOT NULL, " +
                            "`count` INTEGER NOT NULL)"
            );
        }
    };

    public static Migration getMigration1To2() {
        return MIGRATION_1_2;
    }
}
