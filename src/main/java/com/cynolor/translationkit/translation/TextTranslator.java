/*
 * Translates a single text. It forms a cache key from the source and target dialects and
 * trimmedText, and answers from the cache when it can. On a miss it sends the request through
 * execute. A text result is cached under the same key, saved to the store as a TEXT translation,
 * and passed to onSuccess. A multipart result becomes a failure, and service errors go straight to
 * onFailure.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.Date;

public final class TextTranslator implements Translator {
    private final Translator.Cache cache;
    private final Translator.TranslationService service;
    private final Translator.Store store;

    public TextTranslator(Translator.TranslationService service, Translator.Store store, Translator.Cache cache) {
        kotlin.c0.d.q.e(service, "service");
        this.service = service;
        this.store = store;
        this.cache = cache;
    }

    @Override
    public void start() {
        Translator.TranslatorActions.startTranslator(this);
    }

    public Translator.Cache getCache() {
        return this.cache;
    }

    public Translator.Store getStore() {
        return this.store;
    }

    public void execute(Translator.TranslationService service, TranslatorRequest request, kotlin.c0.c.l_2<? super TranslatorResult, kotlin.w> onSuccess, kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailure) {
        kotlin.c0.d.q.e(request, "request");
        kotlin.c0.d.q.e(onSuccess, "onSuccess");
        kotlin.c0.d.q.e(onFailure, "onFailure");
        Translator.TranslatorActions.translateRequest(this, service, request, onSuccess, onFailure);
    }

    public final void translate(String text, Dialect source, Dialect target, Translation.InputType input, kotlin.c0.c.l_2<? super TextTranslationResult, kotlin.w> onSuccess, kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailure) {
        kotlin.c0.d.q.e(text, "text");
        kotlin.c0.d.q.e(source, "source");
        kotlin.c0.d.q.e(target, "target");
        kotlin.c0.d.q.e(input, "input");
        kotlin.c0.d.q.e(onSuccess, "onSuccess");
        kotlin.c0.d.q.e(onFailure, "onFailure");
        // The cache key is built from trimmedText, while the service request at the end carries
        // the original text.
        final String trimmedText = kotlin.j0.k_2.W0(text).toString();
        final String key = TranslationApiClient.Companion.cacheKey(source, target, new String[]{trimmedText});
        TextTranslationResult textTranslationResult;
        Translator.Cache cache = getCache();
        // With no cache, every call goes to the service.
        if (cache != null) {
            textTranslationResult = cache.get(key);
        } else {
            textTranslationResult = null;
        }
        // A cache hit returns at once, with no service call and no store save.
        if (textTranslationResult != null) {
            onSuccess.h(textTranslationResult);
            return;
        }
        final class ResultHandler extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            ResultHandler() {
                super(1);
            }

            public final void handleResult(TranslatorResult translatorResult) {
                kotlin.c0.d.q.e(translatorResult, "it");
                if (translatorResult instanceof TranslatorResult.TextResult) {
                    // Caching happens before the store save and onSuccess, so a callback that
                    // translates the same text again already finds the entry.
                    Translator.Cache cache = TextTranslator.this.getCache();
                    if (cache != null) {
                        cache.put(key, ((TranslatorResult.TextResult) translatorResult).getResult());
                    }
                    TextTranslationResult result = ((TranslatorResult.TextResult) translatorResult).getResult();
                    // The save records the original input type, the TEXT store type and the
                    // current time. Its callbacks do nothing, so the save's outcome never affects
                    // this translation. Without a store, nothing is saved.
                    Translator.Store.Type type = Translator.Store.Type.TEXT;
                    Date date = new Date();
                    NoOpCallback noOpCallback = NoOpCallback.INSTANCE;
                    IgnoreErrorCallback ignoreErrorCallback = IgnoreErrorCallback.INSTANCE;
                    Translator.Store store = TextTranslator.this.getStore();
                    if (store != null) {
                        store.saveTranslation(result, input, type, date, noOpCallback, ignoreErrorCallback);
                    }
                    onSuccess.h(((TranslatorResult.TextResult) translatorResult).getResult());
                } else if (translatorResult instanceof TranslatorResult.MultipartResult) {
                    onFailure.h(new Exception("MultipartTranslator should not return text result."));
                }
            }

            @Override
            public Object h(Object obj) {
                handleResult((TranslatorResult) obj);
                return kotlin.w.a;
            }
        }
        // onFailure is passed straight through, so service errors reach the caller unchanged and
        // nothing is cached.
        execute(getService(), new TranslatorRequest(new TranslatorRequestData.TextData(source, target, text), input), new ResultHandler(), onFailure);
    }

    @Override
    public Translator.TranslationService getService() {
        return this.service;
    }
}
