/*
 * Runs a one-time migration on a background thread and passes the ids gathered from four migrators
 * to a callback. If the legacy database file is present, its history and favorites are migrated
 * first. The database is then closed and its file renamed, so later runs skip that step. The
 * settings, rating and recent migrations run on every call.
 */
package com.privelio.itranslate.app.migration

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.cynolor.subscriptionkit.user.UserStore
import com.cynolor.translationkit.dialects.DialectDataSource
import org.jetbrains.anko.doAsync
import java.io.File

class MigrationCoordinator(
        val context: Context,
        val dialectDataSource: DialectDataSource,
        private val databasePath: String,
        private val databaseName: String,
        val userStore: UserStore) {

    private val databaseFullPath = databasePath + databaseName
    private val databaseFile = File(databaseFullPath)
    /**
     * Checked once on first read and cached, so later reads still see the original result, even
     * after the rename.
     */
    private val databaseExists: Boolean by lazy { databaseFile.exists() }
    val db: SQLiteDatabase by lazy {
        SQLiteDatabase.openDatabase(databaseFullPath, null, SQLiteDatabase.OPEN_READWRITE)
    }


    fun migrate(onComplete: (recentIds: ArrayList<String>) -> Unit) {
        doAsync {
            // Ids are appended in migrator order: database, user settings, rating, then recents.
            val recentsFor = ArrayList<String>()

            if (databaseExists) {
                recentsFor.addAll(HistoryAndFavoritesDatabaseMigrator(context, db, dialectDataSource).migrate())
                closeOpenDatabase()
                backupDatabaseFile()
            }

            recentsFor.addAll(UserSettingsMigrator(context, userStore).migrate())

            recentsFor.addAll(RatingSettingMigration(context).migrate())

            recentsFor.addAll(RecentMigrator(context, dialectDataSource).migrateRecent())

            // Invoked on the background thread, not the caller's thread.
            onComplete(recentsFor)
        }
    }

    private fun closeOpenDatabase() {
        if (db.isOpen) {
            db.close()
        }
    }

    /**
     * Renames the database file to "bu_" + its name in the same directory.
     */
    fun backupDatabaseFile() {
        val newFilename = "bu_" + databaseName
        val backupFile = File(databasePath, newFilename)

        if (databaseExists) {
            databaseFile.renameTo(backupFile)
        }
    }

}
