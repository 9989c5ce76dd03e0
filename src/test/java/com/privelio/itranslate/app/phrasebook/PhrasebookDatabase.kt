/*
 * Writes a small SQLite database at the app's databases path with category, section, phrase and
 * transliteration tables, each with a column per language. Code that opens the phrasebook database
 * then reads these rows rather than a larger data set.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import java.io.File

/** A small phrasebook database in place of the bundled asset: two categories, two sections, two phrases. */
object PhrasebookDatabase {
    fun install(context: Context) {
        // Placed under the app's data directory in databases/Dorbeno.db, the path where the
        // phrasebook database is looked up.
        val file = File(context.applicationInfo.dataDir + "/databases/Dorbeno.db")
        file.parentFile!!.mkdirs()
        // On an existing file, the CREATE TABLE statements below fail because the tables already
        // exist, so this runs once per data directory.
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE categories (category_id INTEGER, priority INTEGER, icon TEXT, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE sections (section_id INTEGER, category_id INTEGER, priority INTEGER, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE phrases (phrase_id INTEGER, section_id INTEGER, priority INTEGER, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE transliterations (original TEXT, transliteration TEXT, language TEXT)")
        // Rows are inserted out of priority order, so only a read that sorts by priority puts
        // Greetings before Food.
        db.execSQL("INSERT INTO categories VALUES (2, 2, 'food', 'Food', '食物', 'Essen'), (1, 1, 'greetings', 'Greetings', '问候', 'Grüße')")
        db.execSQL("INSERT INTO sections VALUES (10, 1, 1, 'Hello', '你好', 'Hallo'), (20, 2, 1, 'Meals', '饭', 'Mahlzeiten')")
        // Good morning has the lower priority but is inserted second, so phrase order also depends
        // on sorting by priority.
        db.execSQL("INSERT INTO phrases VALUES (101, 10, 2, 'Good night', '晚安', 'Gute Nacht'), (100, 10, 1, 'Good morning', '早上好', 'Guten Morgen')")
        db.execSQL("INSERT INTO transliterations VALUES ('早上好', 'zǎoshang hǎo', 'zh-CN')")
        // The version is stored in the file, so an open helper expecting another version would run
        // its upgrade or downgrade path.
        db.version = 1
        db.close()
    }
}
