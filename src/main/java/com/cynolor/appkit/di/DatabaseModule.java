/*
 * Holds the database bindings on its Companion: provideAppDatabase opens the Room database and
 * provideTrackingApi takes the EventDao from it. Because of this, the DAO always depends on an
 * AppDatabase being provided first.
 */
package com.cynolor.appkit.di;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cynolor.appkit.AppDatabase;
import com.cynolor.appkit.DatabaseMigrations;
import com.cynolor.appkit.tracking.backendtrackingapi.EventDao;

import javax.inject.Singleton;

public abstract class DatabaseModule {

    public static final DatabaseModule.Companion Companion = new DatabaseModule.Companion();

    public static final class Companion {

        private Companion() {
        }

        @Singleton
        public final EventDao provideTrackingApi(AppDatabase appDatabase) {

            return appDatabase.trackingDao();
        }

        @Singleton
        public final AppDatabase provideAppDatabase(Context context) {
            RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(context, AppDatabase.class, "app-db");
            // Room upgrades an existing "app-db" file only along registered migrations, and no
            // destructive fallback is set on this builder, so a version step without a migration
            // makes opening the database fail.
            builder.addMigrations(DatabaseMigrations.getMigration1To2());
            return builder.build();
        }


    }
}
