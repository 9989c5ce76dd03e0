/*
 * Builds text translators that use either the online service or an offline translator, chosen by
 * the offline-translation setting. On creation it subscribes to locale broadcasts, dialect
 * selection changes and that setting; while offline mode is on, these keep one cached
 * OfflineTranslator loaded with the main app's dialect pair, and createTranslator discards that
 * instance once offline mode is off.
 */
package com.privelio.itranslate.app.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.cynolor.offlinekit.OfflinePackManager2
import com.cynolor.offlinekit.translation.OfflineTranslator
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectDataSourceObserver
import com.cynolor.translationkit.translation.MemoryTranslationCache
import com.cynolor.translationkit.translation.MultipartTranslationBalancer
import com.cynolor.translationkit.translation.TextTranslator
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TranslationCache
import com.cynolor.translationkit.translation.Translator
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.history.TranslationHistoryStore
import com.privelio.itranslate.app.lens.util.LruImageCache
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import timber.itranslate.TimberLogger

import java.util.Locale

class TranslationManager(
    private val context: Context,
    private val offlineRepository: OfflineTranslationManager,
    private val dialectDataSource: DialectDataSource,
    private val translationApiClient: Translator.TranslationService,
    private val voiceDataSource: VoiceDataSource,
    private val translationHistoryStore: TranslationHistoryStore,
) : DialectDataSourceObserver {

    /**
     * Null until offline translation is first prepared, and again after createTranslator runs with
     * offline mode off.
     */
    private var offlineTranslator: OfflineTranslator? = null
    private val translatorLazy = lazy {
        MemoryTranslationCache()
    }
    private val dataStoreLazy = lazy {
        UserSettings(context)
    }
    private val offlineClientLazy = lazy {
        OfflinePackManager2(context, dialectDataSource)
    }
    private val offlineClient: OfflinePackManager2 by offlineClientLazy

    /**
     * Created on first use, then shared by every online translator built here.
     */
    private val translator: MemoryTranslationCache by translatorLazy

    private fun prepareOfflineTranslator() {
        val pair = dialectDataSource.getDialectPair(Translation.App.MAIN)
        ensureOfflineTranslator(pair.source, pair.target)
    }

    init {
        // If a locale change broadcast is triggered, tell the itranslate-lib to update it's own dialects
        registerLocaleReceiver()

        dialectDataSource.addObserver(this)
        // observeForever has no lifecycle owner, so this runs on each setting change for as long
        // as the manager lives.
        offlineRepository.getOfflineTranslationSetting().observeForever {
            prepareOfflineTranslation()
        }
    }

    private fun registerLocaleReceiver() {
        val filter = IntentFilter(Intent.ACTION_LOCALE_CHANGED)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                dialectDataSource.locale = Locale.getDefault()
            }
        }

        context.registerReceiver(receiver, filter)
    }

    private fun prepareOfflineTranslation() {
        if (offlineRepository.isOfflineTranslationEnabled()) {
            prepareOfflineTranslator()

            // Runs only with offline mode on; a failed fetch is logged, not thrown.
            voiceDataSource.fetchGoogleVoices {
                if (it.error) {
                    TimberLogger.error(Exception(it.message))
                }
            }
        }
    }

    /**
     * Reacts to any app's selection change, but always loads the MAIN app's pair.
     */
    override fun dialectSelectionDidChange(changes: Map<Translation.Position, Dialect>, app: Translation.App) {
        if (offlineRepository.isOfflineTranslationEnabled()) {
            TimberLogger.debug("prepareOfflineTranslator: dialectSelectionDidChange")
            prepareOfflineTranslator()
        }
    }

    /**
     * Each call gets two fresh LRU caches, so balancers share no cached results.
     */
    fun createBalancer() = MultipartTranslationBalancer(
        translationApiClient,
        TranslationCache(LruImageCache(), LruImageCache()),
        null,
        100
    )

    /**
     * Passes no history store and reuses the shared memory cache.
     */
    fun createOnlineTranslator(): TextTranslator {
        return TextTranslator(
            translationApiClient,
            null,
            translator
        )
    }

    fun ensureOfflineTranslator(inputDialect: Dialect?, outputDialect: Dialect?): OfflineTranslator {
        // Here translator is the local offline instance, shadowing the memory cache property.
        val translator = offlineTranslator ?: OfflineTranslator(offlineClient)

        // Preloads only when both dialects are given and differ from the loaded pair; for example,
        // asking again for the current source and target skips the reload, and a null dialect
        // keeps the loaded pair.
        if (inputDialect != null && outputDialect != null && DialectPair(inputDialect, outputDialect) != translator.currentPair) {
            translator.preloadLanguagePair(inputDialect, outputDialect) { }
        }
        offlineTranslator = translator

        return translator
    }

    /**
     * With offline mode on, it uses the offline translator and no memory cache; with it off, it
     * resets and drops any offline translator, then uses the online service with the memory cache;
     * both pass the history store.
     */
    fun createTranslator(inputDialect: Dialect?, outputDialect: Dialect?): TextTranslator {
        val offlineEnabled = offlineRepository.isOfflineTranslationEnabled()
        val usedTranslationService: Translator.TranslationService

        if (offlineEnabled) {
            usedTranslationService = ensureOfflineTranslator(inputDialect, outputDialect)
        } else {
            offlineTranslator?.reset()
            offlineTranslator = null
            usedTranslationService = translationApiClient
        }

        return TextTranslator(
            usedTranslationService,
            translationHistoryStore,
            if (!offlineEnabled) translator else null
        )
    }

}
