/*
 * Runs one website translation as a coroutine task. doInBackground takes the page markup as its
 * first parameter, extracts segments with HtmlTextExtractor and indexes them in a TagIndexer, and
 * onResult passes that indexer to startTranslation. The indexed values go through a
 * MultipartTranslationBalancer for the dialect pair; on success the event is tracked, tags are
 * restored on a background thread, and the restored map is handed to the WebViewBridge on the UI
 * thread. The balancer is kept so cancel can also stop its requests.
 */
package com.cynolor.websitetranslationkit

import android.util.Log
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.translationkit.dialects.DialectPair
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.MultipartTranslationBalancer
import com.cynolor.translationkit.translation.MultipartTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.cynolor.translationkit.translation.TranslationCache
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Parses the html string and translates a parsed html markup
 *
 * @param dialectPair a dialectId pair
 */
internal class WebsiteTranslationTask(
        private val translationApiClient: HttpTranslator,
        private val dialectPair: DialectPair,
        private val bridge: WebViewBridge,
        private val analyticsTracker: AnalyticsTracker2,
        coroutineScope: CoroutineScope
) : CoroutineTask(coroutineScope) {

    /**
     * Null until translation starts, so a cancel before that only calls super.cancel.
     */
    private var translationBalancer: MultipartTranslationBalancer? = null

    override fun onStart() { }

    /**
     * A null result, from missing markup, makes startTranslation do nothing.
     */
    override fun onResult(result: Any?) = startTranslation(result as TagIndexer?)

    override fun onError(t: Throwable?) { }

    override fun cancel() {
        super.cancel()
        translationBalancer?.cancelAll()
    }

    override fun doInBackground(vararg params: Any): TagIndexer? {
        // A missing or null first parameter returns null, which ends the chain without
        // translating; a non-String value fails the cast with ClassCastException.
        val markup = params.firstOrNull() as String? ?: return null

        // extract the segments
        val extractor = HtmlTextExtractor()
        val segments = extractor.extractSegments(markup)

        // return TagIndexer instance
        return TagIndexer(segments).apply {
            // indexAll runs before returning, so the indexer reaching onResult is already indexed
            // when startTranslation reads indexedValues.
            indexAll()
        }
    }

    fun startTranslation(tagIndexer: TagIndexer?) {
        // Each call builds a new balancer with a fresh TranslationCache and replaces the stored
        // one, so cancel reaches only the latest.
        tagIndexer?.let { tagIndexer ->
            MultipartTranslationBalancer(
                translationApiClient,
                TranslationCache(PersistentCache(), PersistentCache()),
                null,
                100
            ).also { translationBalancer = it }
                .translate(tagIndexer.indexedValues, dialectPair.source, dialectPair.target, Translation.InputType.IN_APP_BROWSER,
                        { onTranslated(this@WebsiteTranslationTask, tagIndexer, it) },
                        { logError(it) })
        }
    }

    /**
     * Failures are only logged under the InAppBrowser tag; nothing is injected into the page.
     */
    private fun logError(e: Exception) {
        Log.e("InAppBrowser", e.toString())
    }

    private fun onTranslated(
        task: WebsiteTranslationTask,
        tagIndexer: TagIndexer,
        result: MultipartTranslationResult
    ) {
        // track translated event
        task.analyticsTracker.trackEventWithProperties(AnalyticsEvent.FeatureWebsiteTranslated,
                AnalyticsEventProperty(AnalyticsParam.FromLang, task.dialectPair.source.key.value),
                AnalyticsEventProperty(AnalyticsParam.ToLang, task.dialectPair.target.key.value))

        // Tag restoration runs in a doAsync block, off the thread that delivered the result,
        // before applyResult switches to the UI thread.
        task.doAsync {
            applyResult(tagIndexer, result, task, this)
        }
    }

    private fun applyResult(
        tagIndexer: TagIndexer,
        result: MultipartTranslationResult,
        task: WebsiteTranslationTask,
        asyncContext: AnkoAsyncContext<WebsiteTranslationTask>
    ) {
        val restored: Map<String, String> = tagIndexer.restoreTags(result.target.data)
        // With Anko, uiThread runs the block on the main thread only while the task referenced by
        // the async context still exists; otherwise the injection is skipped.
        asyncContext.uiThread {
            applyTranslations(task, restored, it)
        }
    }

    private fun applyTranslations(task: WebsiteTranslationTask, restored: Map<String, String>, target: WebsiteTranslationTask) {
        task.bridge.injectTranslations(restored)
    }
}
