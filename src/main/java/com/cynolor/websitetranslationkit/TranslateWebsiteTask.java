/*
 * Translates the text of a web page in two stages. In the background, the page's HTML is split
 * into translatable texts that MarkupPlaceholders indexes; then, on the main thread, a
 * MultipartBatchTranslator sends those texts for translation. When a result arrives, the
 * placeholders rebuild the markup from the translated texts, and the WebViewTranslationBridge
 * receives the map through applyTranslations. The translator is kept in a field so that cancelling
 * the task can stop a batch in flight, and errors go to ErrorLogger.
 */
package com.cynolor.websitetranslationkit;

import android.os.AsyncTask;

import com.cynolor.translationkit.dialects.DialectPair;
import com.cynolor.translationkit.translation.KeyValueTranslationCache;
import com.cynolor.translationkit.translation.MultipartBatchTranslator;
import com.cynolor.translationkit.translation.MultipartTranslationResult;
import com.cynolor.translationkit.translation.Translation;
import com.cynolor.translationkit.translation.TranslationApiClient;

import java.util.Map;

import kotlin.c0.d.q;
import kotlin.w;

public final class TranslateWebsiteTask extends AsyncTask<String, String, MarkupPlaceholders> {
    private final WebViewTranslationBridge bridge;
    private final TranslationApiClient apiClient;
    private final DialectPair dialectPair;
    /**
     * Stays null until onPostExecute builds the batch translator; onCancelled relies on this to
     * know whether there is any work to stop.
     */
    private MultipartBatchTranslator translator;

    public TranslateWebsiteTask(TranslationApiClient translationApiClient, DialectPair dialectPair2, WebViewTranslationBridge bridge2) {
        q.e(translationApiClient, "translationApiClient");
        q.e(dialectPair2, "dialectPair");
        q.e(bridge2, "bridge");
        this.apiClient = translationApiClient;
        this.dialectPair = dialectPair2;
        this.bridge = bridge2;
    }

    @Override
    protected MarkupPlaceholders doInBackground(String... params) {
        q.e(params, "params");
        // The HTML to translate comes from params via i_2.A; when that gives null, nothing is
        // extracted and the task returns null.
        String str = kotlin.y.i_2.A(params);
        if (str != null) {
            Map<String, String> texts = new HtmlTextExtractor().extractTexts(str);
            MarkupPlaceholders placeholders = new MarkupPlaceholders(texts);
            // Indexing happens here, off the main thread, so that onPostExecute only has to read
            // getTranslatedStrings.
            placeholders.indexTranslatableStrings();
            return placeholders;
        }
        return null;
    }

    public final WebViewTranslationBridge getBridge() {
        return this.bridge;
    }

    @Override
    protected void onPostExecute(MarkupPlaceholders placeholders) {
        final MarkupPlaceholders markupPlaceholders = placeholders;
        // A null result from doInBackground ends the task without sending any translation request.
        if (markupPlaceholders != null) {
            // Each run builds a new KeyValueTranslationCache over two fresh ByteBoundedCache
            // instances, so cached results do not carry over between tasks.
            KeyValueTranslationCache cache = new KeyValueTranslationCache(new ByteBoundedCache<>(), new ByteBoundedCache<>());
            MultipartBatchTranslator batchTranslator = new MultipartBatchTranslator(this.apiClient, cache, null, 100);
            this.translator = batchTranslator;
            if (batchTranslator != null) {
                // On success the markup is rebuilt in the background and handed to the bridge on the UI thread.
                final class OnTranslated extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                    OnTranslated() {
                        super(1);
                    }

                    public final void onTranslated(MultipartTranslationResult it) {
                        q.e(it, "it");
                        final class RebuildMarkup extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                            RebuildMarkup() {
                                super(1);
                            }

                            public final void rebuild(org.jetbrains.anko.a<TranslateWebsiteTask> context) {
                                q.e(context, "$receiver");
                                // restoreMarkup receives the target-side texts of the multipart
                                // result and returns the map that is later applied to the page.
                                Map map = markupPlaceholders.restoreMarkup(it.getTarget().getTexts());
                                final class ApplyToBridge extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                                    ApplyToBridge() {
                                        super(1);
                                    }

                                    public final void apply(TranslateWebsiteTask task) {
                                        q.e(task, "it");
                                        // Uses the enclosing task's bridge rather than the
                                        // callback argument.
                                        TranslateWebsiteTask.this.getBridge().applyTranslations(map);
                                    }

                                    @Override
                                    public Object h(Object o) {
                                        apply((TranslateWebsiteTask) o);
                                        return w.a;
                                    }
                                }
                                org.jetbrains.anko.b.f(context, new ApplyToBridge());
                            }

                            @Override
                            public Object h(Object o) {
                                rebuild((org.jetbrains.anko.a) o);
                                return w.a;
                            }
                        }
                        org.jetbrains.anko.b.d(TranslateWebsiteTask.this, null, new RebuildMarkup(), 1, null);
                    }

                    @Override
                    public Object h(Object o) {
                        onTranslated((MultipartTranslationResult) o);
                        return w.a;
                    }
                }
                // Sends the placeholder-indexed strings between the pair's source and target
                // dialects, tagged as IN_APP_BROWSER input; OnTranslated handles success and
                // ErrorLogger logs failures.
                batchTranslator.translate(markupPlaceholders.getTranslatedStrings(), this.dialectPair.getSource(), this.dialectPair.getTarget(), Translation.InputType.IN_APP_BROWSER, new OnTranslated(), ErrorLogger.INSTANCE);
            }
        }
    }

    @Override
    protected void onCancelled() {
        MultipartBatchTranslator translator2 = this.translator;
        if (translator2 != null) {
            translator2.cancel();
        }
    }
}
