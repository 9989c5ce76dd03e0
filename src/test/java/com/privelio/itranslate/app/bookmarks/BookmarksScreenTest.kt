/*
 * Shows BookmarksFragment2 in a small host activity and checks that a history store seeded with
 * one translation is listed and that tapping the entry hands its dialect keys and texts to the
 * host. The test Application injects the fragment, so its history field must be set before the
 * fragment is added. The host records only onBookmarkSelected calls; its toolbar and navigation
 * methods do nothing.
 */
package com.privelio.itranslate.app.bookmarks

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import at.nk.tools.iTranslate.R
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.dialects.toDialect
import com.cynolor.translationkit.translation.TextTranslation
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.history.TranslationHistoryStore
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Date

/**
 * Runs under App so that BookmarksFragment2 gets its dependencies from App's injector rather than
 * the app component.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BookmarksScreenTest.App::class)
class BookmarksScreenTest {

    /** Injects the history page the way the app component would. */
    class App : Application(), HasAndroidInjector {
        lateinit var history: TranslationHistoryStore
        /**
         * The injector casts every target to BookmarksFragment2, so only that fragment can be
         * injected under App; it reads history when the fragment is injected, and each injection
         * gets a new AnalyticsTracker2.
         */
        override fun androidInjector(): AndroidInjector<Any> = AndroidInjector {
            (it as BookmarksFragment2).apply { historyStore = history; analyticsTracker = AnalyticsTracker2() }
        }
    }

    /** Stands where the hub would: it reopens a selected entry in the translation screen. */
    class Host : AppCompatActivity(), BookmarksFragment.OnBookmarkSelectedListener, BackPressAware {
        val reopened = mutableListOf<List<String>>()
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, because AppCompat views need an AppCompat
            // theme when they are created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
        override fun onBookmarkSelected(inputDialectKey: String, inputText: String, outputDialectKey: String, outputText: String, response: String) {
            // Records only the two dialect keys and texts; response is dropped, so the assertion
            // does not cover it.
            reopened += listOf(inputDialectKey, inputText, outputDialectKey, outputText)
        }
        /**
         * These navigation callbacks are no-ops, so the test can see only the selection.
         */
        override fun setToolbar(title: Int, screenTitle: String?, hasBackButton: Boolean, menuRes: Int?, hasHomeButton: Boolean) {}
        override fun showToolbar() {}
        override fun showFragment(fragment: Fragment?, extras: Bundle?) {}
        override fun goBack() {}
        override fun goHome() {}
        override fun addFragment(fragment: Fragment?) {}
        override fun getFragmentArguments(fragment: Fragment?): Bundle? = null
        override fun activityHandlesBackPressEvent(callback: (() -> Unit)?) {}
    }

    @Test
    fun historyPageListsEntriesAndReopensTheTappedOne() {
        val app = RuntimeEnvironment.getApplication() as App
        // NoSettings allows every dialect, so EN_US and DE both resolve.
        val dialects = DialectDataSource(java.util.Locale.US, BookmarksTest.NoSettings)
        app.history = TranslationHistoryStore(app, dialects)
        val result = TextTranslationResult(
            TextTranslation(DialectKey.EN_US.toDialect(), "house", null, null, null, null, null, null, null, null),
            TextTranslation(DialectKey.DE.toDialect(), "Haus", null, null, null, null, null, null, null, null), null, null)
        // Success is ignored and any failure is rethrown, so a failed save fails the test.
        app.history.save(result, Translation.InputType.APPLICATION, Translator.Store.Type.TEXT, Date(), {}, { throw it })

        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow attaches the fragment synchronously; the idle that follows lets its list fill.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, BookmarksFragment2()).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = host.findViewById<ListView>(R.id.history_list_view)
        assertEquals(1, list.adapter.count)
        // getView(0, null, list) inflates a fresh row for position 0, and the click is reported
        // with position and id 0.
        list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
        // The dialects come back as the keys "en-US" and "de".
        assertEquals(listOf(listOf("en-US", "house", "de", "Haus")), host.reopened)
    }
}
