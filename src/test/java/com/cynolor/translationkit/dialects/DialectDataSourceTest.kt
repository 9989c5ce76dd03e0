/*
 * Tests DialectDataSource and DialectConfigurationDataSource over MemorySettings, a map-backed
 * DialectSettings. The tests cover locale-based defaults and string lookup, and the rule that
 * moves AUTO out of the target position. They also check voice configurations stored per dialect
 * key, and how the strict-voice flag decides whether a foreign voice survives.
 */
package com.cynolor.translationkit.dialects

import android.app.Application
import com.cynolor.translationkit.translation.Translation.App
import com.cynolor.translationkit.translation.Translation.Position
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialectDataSourceTest {

    /** Settings held in memory; isSupported stores the selection as the app's settings do. */
    internal class MemorySettings : DialectSettings {
        /**
         * Keyed by position and app. isSupported records each dialect it is asked about and then
         * approves it, and getDialectFor reads the record back.
         */
        val selected = mutableMapOf<Pair<Position, App>, DialectKey>()
        val recents = mutableListOf<DialectKey>()
        /**
         * isEnabled stores a configuration and approves it. getConfiguration reads without
         * removing, while findConfiguration removes the entry.
         */
        val configurations = mutableMapOf<DialectKey, Dialect.Configuration>()
        override fun getPreferredDialects(): Map<LanguageKey, DialectKey> = emptyMap()
        override fun isSupported(dialect: DialectKey, position: Position, app: App): Boolean {
            selected[position to app] = dialect
            return true
        }
        override fun isEnabled(dialectConfiguration: Dialect.Configuration): Boolean {
            configurations[dialectConfiguration.dialectKey] = dialectConfiguration
            return true
        }
        /**
         * Returns the result of add, which for a list is always true.
         */
        override fun isPreferred(dialect: DialectKey, app: App) = recents.add(dialect)
        override fun getConfiguration(dialect: DialectKey) = configurations[dialect]
        override fun findConfiguration(dialect: DialectKey) = configurations.remove(dialect)
        override fun getDialectFor(position: Position, app: App) = selected[position to app]
        override fun getRecentDialects(app: App): List<DialectKey> = recents
    }

    @Test
    fun dialectsComeFromTheCatalogueAndDefaultsFollowTheCountry() {
        val source = DialectDataSource(Locale.US, MemorySettings())

        val german = source.dialectForString("de")!!
        assertEquals(DialectKey.DE, german.key)
        assertTrue(Dialect.Feature.CONJUGATION in german.features)
        assertEquals(VoiceKey.EURGERMANFEMALE, german.voiceForGender(Dialect.Voice.Gender.FEMALE)!!.key)

        // With empty settings and Locale.US, MAIN defaults to EN_US to ES_US and the browser
        // source defaults to AUTO. A bare "en" follows the locale's country (US gives EN_US, AU
        // gives EN_AU), while "en_US" names its dialect directly.
        assertEquals(DialectPair(source.getDialect(DialectKey.EN_US), source.getDialect(DialectKey.ES_US)), source.getDialectPair(App.MAIN))
        assertEquals(DialectKey.AUTO, source.getDialectForPosition(Position.SOURCE, App.BROWSER).key)
        assertEquals(DialectKey.EN_US, source.dialectForString("en")!!.key)
        assertEquals(DialectKey.EN_AU, DialectDataSource(Locale("en", "AU"), MemorySettings()).dialectForString("en")!!.key)
        assertEquals(DialectKey.EN_US, source.dialectForString("en_US")!!.key)
    }

    @Test
    fun autoAsTargetMovesToTheSourceAndAutoToAutoIsRefused() {
        val settings = MemorySettings()
        val source = DialectDataSource(Locale.US, settings)
        val changes = mutableListOf<Map<Position, Dialect>>()
        // The observer records every change map, so the list also proves how many notifications
        // were sent.
        source.addObserver { change, _ -> changes += change }

        // AUTO on both sides is refused and sends no notification.
        assertFalse(source.trySelectDialectPair(source.getDialect(DialectKey.AUTO), source.getDialect(DialectKey.AUTO), App.MAIN))
        // AUTO chosen as target is accepted by moving it to the source, with EN_US as target, as
        // one change covering both positions.
        assertTrue(source.trySelectDialect(source.getDialect(DialectKey.AUTO), Position.TARGET, App.MAIN))

        assertEquals(listOf(mapOf(Position.SOURCE to source.getDialect(DialectKey.AUTO), Position.TARGET to source.getDialect(DialectKey.EN_US))), changes)
        assertEquals(DialectPair(source.getDialect(DialectKey.AUTO), source.getDialect(DialectKey.EN_US)), source.getDialectPair(App.MAIN))
        assertFalse(source.trySelectDialect(source.getDialect(DialectKey.AUTO), Position.SOURCE, App.MAIN))
    }

    @Test
    fun voiceConfigurationKeepsOnlyAVoiceTheDialectHas() {
        val settings = MemorySettings()
        val configurations = DialectConfigurationDataSource(settings)
        val german = DialectKey.DE.toDialect()
        val markus = german.voices!!.first { it.key == VoiceKey.MARKUS }

        assertEquals(Dialect.Configuration(DialectKey.DE, german.voices!!.first(), null), configurations.getConfiguration(german))
        configurations.saveConfiguration(DialectKey.DE, Dialect.Configuration(DialectKey.DE, markus, 0.5))
        assertEquals(0.5, configurations.getConfiguration(german)!!.speed!!, 0.0)

        // Written straight into the map, bypassing saveConfiguration, so the stored voice belongs
        // to another dialect.
        settings.configurations[DialectKey.DE] = Dialect.Configuration(DialectKey.DE, DialectKey.FR_FR.toDialect().voices!!.first(), 0.5)
        assertEquals(german.voices!!.first(), configurations.getConfiguration(german)!!.voice)

        configurations.saveConfiguration(DialectKey.DE, null)
        assertTrue(settings.configurations.isEmpty())
        assertNull(configurations.getConfiguration(DialectKey.AUTO.toDialect()))
    }

    @Test
    fun withoutStrictVoiceCheckTheStoredVoiceIsKept() {
        val settings = MemorySettings()
        // With false as the second argument, the saved voice and speed come back unchanged.
        val configurations = DialectConfigurationDataSource(settings, false)
        val german = DialectKey.DE.toDialect()
        val markus = german.voices!!.first { it.key == VoiceKey.MARKUS }

        configurations.saveConfiguration(DialectKey.DE, Dialect.Configuration(DialectKey.DE, markus, 0.5))

        assertEquals(Dialect.Configuration(DialectKey.DE, markus, 0.5), configurations.getConfiguration(german))
    }
}
