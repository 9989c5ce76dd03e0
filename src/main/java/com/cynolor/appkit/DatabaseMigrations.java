package com.cynolor.appkit;

import kotlin.c0.d.q;

public final class DatabaseMigrations {

    /**
     * Migration from database version 1 to 2: creates the counted_actions table.
     */
    private static final androidx.room.u.a MIGRATION_1_2 = new androidx.room.u.a(1, 2) {
        @Override
        public void a(f.s.a.b database) {
            q.e(database, "database");
            // This must match the counted_actions definition in AppDatabase_Impl exactly, or
            // schema validation fails after migrating. IF NOT EXISTS leaves an existing table as
            // it is.
            database.q(
                    "CREATE TABLE IF NOT EXISTS `counted_actions`" +
                            " (" +
                            "`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                            "`eventIdentifier` TEXT NOT NULL, " +
                            "`count` INTEGER NOT NULL)"
            );
        }
    };

    public static androidx.room.u.a getMigration1To2() {
        return MIGRATION_1_2;
    }
}
