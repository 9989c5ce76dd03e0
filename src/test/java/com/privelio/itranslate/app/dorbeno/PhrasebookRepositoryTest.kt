package com.privelio.itranslate.app.dorbeno

import android.database.sqlite.SQLiteDatabase
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.DialectPair
import com.privelio.itranslate.app.dorbeno.model.DorbenoDatabaseHelper
import com.privelio.itranslate.app.dorbeno.model.DorbenoRepository
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhrasebookRepositoryTest {
    private val english = Dialect(DialectKey.EN_US, emptySet(), null, null, 0)
    private val chinese = Dialect(DialectKey.ZH_CN, emptySet(), null, null, 0)
    private val german = Dialect(DialectKey.DE, emptySet(), null, null, 0)
    private lateinit var repository: DorbenoRepository

    @Before
    fun installDatabase() {
        val context = RuntimeEnvironment.getApplication()
        val file = File(context.applicationInfo.dataDir + "/databases/Dorbeno.db")
        file.parentFile!!.mkdirs()
        val db = SQLiteDatabase.openOrCreateDatabase(file, null)
        db.execSQL("CREATE TABLE categories (category_id INTEGER, priority INTEGER, icon TEXT, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE sections (section_id INTEGER, category_id INTEGER, priority INTEGER, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE phrases (phrase_id INTEGER, section_id INTEGER, priority INTEGER, `en-US` TEXT, `zh-CN` TEXT, `de` TEXT)")
        db.execSQL("CREATE TABLE transliterations (original TEXT, transliteration TEXT, language TEXT)")
        db.execSQL("INSERT INTO categories VALUES (2, 2, 'food', 'Food', '食物', 'Essen'), (1, 1, 'greetings', 'Greetings', '问候', 'Grüße')")
        db.execSQL("INSERT INTO sections VALUES (10, 1, 1, 'Hello', '你好', 'Hallo'), (20, 2, 1, 'Meals', '饭', 'Mahlzeiten')")
        db.execSQL("INSERT INTO phrases VALUES (101, 10, 2, 'Good night', '晚安', 'Gute Nacht'), (100, 10, 1, 'Good morning', '早上好', 'Guten Morgen')")
        db.execSQL("INSERT INTO transliterations VALUES ('早上好', 'zǎoshang hǎo', 'zh-CN')")
        db.version = 1
        db.close()
        repository = DorbenoRepository(DorbenoDatabaseHelper(context))
    }

    @Test
    fun categoriesSectionsAndPhrasesComeInPriorityOrderWithTranslations() {
        val categories = repository.getCategories(german)
        assertEquals(listOf("Grüße", "Essen"), categories.map { it.title })

        val phrases = repository.getSectionPhrases(categories[0], DialectPair(english, german))
        assertEquals(listOf("Hello"), phrases.keys.map { it.title })
        val hello = phrases.values.single()
        assertEquals(listOf("Good morning" to "Guten Morgen", "Good night" to "Gute Nacht"), hello.map { it.source.text to it.target.text })
        assertEquals(null, hello[0].target.transliteration)
    }

    @Test
    fun transliteratingTargetKeepsOnlyPhrasesWithTransliterationAndSearchFiltersBySource() {
        val categories = repository.getCategories(english)
        val found = repository.searchPhrases(categories, DialectPair(english, chinese), "morn")
        // every section of every category is present, unmatched ones with no phrases
        assertEquals(listOf("Hello", "Meals"), found.keys.map { it.title })
        val hello = found.values.first()
        assertEquals(listOf("早上好"), hello.map { it.target.text })
        assertEquals("zǎoshang hǎo", hello[0].target.transliteration)
        assertEquals(emptyList<Any>(), found.values.last())
    }
}
