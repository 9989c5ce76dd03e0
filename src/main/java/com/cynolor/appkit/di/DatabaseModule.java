package com.cynolor.appkit.di;

import android.content.Context;

import androidx.room.l_2;

import com.cynolor.appkit.AppDatabase;
import com.cynolor.appkit.DatabaseMigrations;
import com.cynolor.appkit.tracking.backendtrackingapi.EventDao;

import javax.inject.Singleton;

public abstract class DatabaseModule {

    public static final DatabaseModule.Companion Companion = new DatabaseModule.Companion();

    public static final class Companion {

        private Companion() {
        }

        /**
         * Returns the DAO from the database passed in, so it depends on provideAppDatabase.
         */
        @Singleton
        public final EventDao provideTrackingApi(AppDatabase appDatabase) {

            return appDatabase.trackingDao();
        }

        /**
         * Only one migration, version 1 to 2, is registered here; the file name "app-db" is fixed.
         */
        @Singleton
        public final AppDatabase provideAppDatabase(Context context) {
            l_2.a builder = androidx.room.k_2.a(context, AppDatabase.class, "app-db");
            builder.a(DatabaseMigrations.getMigration1To2());
            l_2 database = builder.b();
            return (AppDatabase) database;
        }


    }
}
