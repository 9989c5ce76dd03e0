/*
 * Defines the Room database with a purchase table and a next-check-time table, plus the schema
 * steps from version 1 to 4. Room maps enum and list columns through the four registered
 * converters, and callers reach the tables through the two DAO getters. Each migration adds one
 * defaulted or nullable column to purchase_data, so chaining them brings a version 1 file up to
 * version 4. The migrations take effect only when added to the database builder.
 */
package com.brivirel.android.transaction.manager.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.brivirel.android.transaction.manager.db.model.converter.BillingTypeConverter
import com.brivirel.android.transaction.manager.db.model.converter.InAppPurposeConverter
import com.brivirel.android.transaction.manager.db.model.converter.PurchaseTypeConverter
import com.brivirel.android.transaction.manager.db.model.converter.StatusConverter
import com.brivirel.android.transaction.manager.db.model.dao.NextTimeToCheckDao
import com.brivirel.android.transaction.manager.db.model.dao.PurchaseDataDao
import com.brivirel.android.transaction.manager.db.model.dbo.NextTimeToCheckDbo
import com.brivirel.android.transaction.manager.db.model.dbo.PurchaseDataDbo

/**
 * Version 4 must match the end of the last migration. Raising it needs a new Migration starting at
 * 4, or Room cannot open existing files unless destructive fallback is enabled.
 */
@Database(
    entities = [PurchaseDataDbo::class, NextTimeToCheckDbo::class],
    version = 4
)
@TypeConverters(
    value = [
        StatusConverter::class,
        PurchaseTypeConverter::class,
        BillingTypeConverter::class,
        InAppPurposeConverter::class
    ]
)
abstract class TransactionManagerDatabase : RoomDatabase() {
    companion object {
        const val DATABASE_NAME = "transaction_manager_database"
    }

    abstract fun getPurchaseDataDao(): PurchaseDataDao
    abstract fun getNextTimeToCheckDao(): NextTimeToCheckDao
}

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Rows that existed before version 2 get billing_type "google", which
        // BillingTypeConverter.toType reads back as BillingType.Google.
        database.execSQL("ALTER TABLE purchase_data ADD COLUMN billing_type TEXT NOT NULL DEFAULT \"google\"")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get a NULL subscription_id, and the column stays nullable.
        database.execSQL("ALTER TABLE purchase_data ADD COLUMN subscription_id TEXT DEFAULT NULL")
    }
}

val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Existing rows get NULL purposes, which InAppPurposeConverter.toType returns as an empty
        // list.
        database.execSQL("ALTER TABLE purchase_data ADD COLUMN purposes TEXT DEFAULT NULL")
    }
}
