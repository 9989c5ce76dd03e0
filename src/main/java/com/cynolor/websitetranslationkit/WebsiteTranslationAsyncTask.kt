/*
 * Parses a page's HTML into a TagIndexer on a background thread, then on the main thread sends the
 * indexed strings through a MultipartTranslationBalancer and hands the tag-restored results to the
 * bridge. doInBackground builds the indexer from the first parameter only. onPostExecute starts
 * translation with that indexer. onCancelled cancels the balancer if one was created.
 */
package com.cynolor.websitetranslationkit

import android.os.AsyncTask
import android.util.Log
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.MemoryTranslationCache
import com.cynolor.translationkit.translation.MultipartTranslationBalancer
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TranslationApiClient
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WebsiteTranslationAsyncTask(
        private val apiClient: TranslationApiClient,
        private val dialectPair: DialectPair,
        val bridge: WebsiteTranslationBridge
) : AsyncTask<String, Void, TagIndexer?>() {

    private var balancer: MultipartTranslationBalancer? = null

    override fun doInBackground(vararg params: String?): TagIndexer? {
        return buildIndexer(*params)
    }

    override fun onPostExecute(result: TagIndexer?) {
        startTranslation(result)
    }

    /**
     * A missing or null first parameter yields null, and startTranslation then returns without
     * translating.
     */
    protected fun buildIndexer(vararg params: String?): TagIndexer? {
        params.firstOrNull()?.let {
            val translatableStringParser = WebsiteTranslationParser()
            val translatableStrings = translatableStringParser.parseHtml(it)
            val tagIndexer = TagIndexer(translatableStrings)
            tagIndexer.indexTranslatableStrings()

            return tagIndexer
        } ?: return null
    }

    protected fun startTranslation(indexer: TagIndexer?) {
        if (indexer == null) {
            return
        }

        // A fresh in-memory cache is built on each call, so cached translations are not shared
        // between tasks.
        val cache = MemoryTranslationCache(LruInternalCache(), LruInternalCache())

        // Kept in a field so that onCancelled can reach it.
        balancer = MultipartTranslationBalancer(apiClient, cache, null, 100)

        balancer?.translate(
                indexer.indexedStrings,
                dialectPair.source,
                dialectPair.target,
                Translation.InputType.IN_APP_BROWSER,
                {
                    // Tag restoration runs off the main thread, and only the injection into the
                    // page moves back to the UI thread.
                    doAsync {
                        val translatedString = it.translation.texts
                        val restoredTranslations = indexer.restoreTags(translatedString)

                        uiThread {
                            bridge.injectTranslations(restoredTranslations)
                        }
                    }
                },
                {
                    // Failures are only logged, and the bridge receives nothing for them.
                    Log.e("InAppBrowser", "" + it)
                }
        )
    }

    override fun onCancelled() {
        balancer?.cancel()
    }
}
