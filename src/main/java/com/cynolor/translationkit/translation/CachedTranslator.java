/*
 * Translates a map of keyed texts, using the cache to avoid re-requesting entries it already
 * holds. translateMultipart asks the cache to split the data into hits and missing entries. If
 * nothing is missing, it reports success from the hits alone. Otherwise only the missing entries
 * go to the service through execute. A multipart answer is written to the cache, the hits are
 * added to it, and it goes to onSuccess. A text answer or a service error reaches onFailure.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.Map;

import kotlin.y.i0;

public final class CachedTranslator implements Translator {
    private final Translator.Cache cache;
    private final Translator.TranslationService service;
    private final Translator.Store store;

    public CachedTranslator(Translator.TranslationService service, Translator.Store store, Translator.Cache cache) {
        kotlin.c0.d.q.e(service, "service");
        this.service = service;
        this.store = store;
        this.cache = cache;
    }

    /**
     * ResultHandler goes through this static method to reach the private cacheResult, and the
     * method only delegates.
     */
    public static final MultipartTranslationResult applyCacheMatch(CachedTranslator cachedTranslator, MultipartTranslationResult multipartTranslationResult, Translator.TranslationCacheMatch translationCacheMatch) {
        return cachedTranslator.cacheResult(multipartTranslationResult, translationCacheMatch);
    }

    /**
     * The cache write happens before updateTarget receives the hits, so the cache sees only the
     * entries the service returned. Example: hits {a:A} and a service result {b:B} put b:B in the
     * cache, and updateTarget then receives {a:A}.
     */
    private final MultipartTranslationResult cacheResult(MultipartTranslationResult multipartTranslationResult, Translator.TranslationCacheMatch translationCacheMatch) {
        Translator.Cache cache = getCache();
        if (cache != null) {
            cache.putMultipart(multipartTranslationResult);
        }
        // When nothing came from the cache, the service's target is returned untouched.
        if (!translationCacheMatch.getHits().isEmpty()) {
            multipartTranslationResult.updateTarget(translationCacheMatch.getHits());
        }
        return multipartTranslationResult;
    }

    @Override
    public void start() {
        Translator.TranslatorActions.startTranslator(this);
    }

    public Translator.Cache getCache() {
        return this.cache;
    }

    /**
     * Every request is funnelled through the shared TranslatorActions.translateRequest, together
     * with this translator, the given service and both callbacks.
     */
    public void execute(Translator.TranslationService service, TranslatorRequest request, kotlin.c0.c.l_2<? super TranslatorResult, kotlin.w> onSuccess, kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailure) {
        kotlin.c0.d.q.e(request, "request");
        kotlin.c0.d.q.e(onSuccess, "onSuccess");
        kotlin.c0.d.q.e(onFailure, "onFailure");
        Translator.TranslatorActions.translateRequest(this, service, request, onSuccess, onFailure);
    }

    public final void translateMultipart(Map<String, String> data, Dialect source, Dialect target, Translation.InputType input, kotlin.c0.c.l_2<? super MultipartTranslationResult, kotlin.w> onSuccess, kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailure) {
        kotlin.c0.d.q.e(data, "data");
        kotlin.c0.d.q.e(source, "source");
        kotlin.c0.d.q.e(target, "target");
        kotlin.c0.d.q.e(input, "input");
        kotlin.c0.d.q.e(onSuccess, "onSuccess");
        kotlin.c0.d.q.e(onFailure, "onFailure");
        Translator.Cache cache = getCache();
        // With no cache, or with a cache that returns no match, data is placed in the missing
        // position. The whole map then goes to the service.
        Translator.TranslationCacheMatch match = cache != null ? cache.match(data, source, target) : null;
        if (match == null) {
            match = new Translator.TranslationCacheMatch(i0.h(), data);
        }
        Translator.TranslationCacheMatch translationCacheMatch = match;
        // Everything was cached, no request is needed.
        if (translationCacheMatch.getMissing().isEmpty()) {
            // The source side keeps the original data and the target side holds the cached hits.
            // This path neither writes to the cache nor calls the service. Empty data also ends
            // here, since nothing can be missing.
            MultipartTranslation multipartTranslation = new MultipartTranslation(target, translationCacheMatch.getHits());
            onSuccess.h(new MultipartTranslationResult(new MultipartTranslation(source, data), multipartTranslation, ""));
            return;
        }
        // A multipart result is cached and merged with the hits before onSuccess. A text result
        // becomes an exception passed to onFailure. Any other result type reaches neither
        // callback.
        final class ResultHandler extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
            ResultHandler() {
                super(1);
            }

            public final void handleResult(TranslatorResult translatorResult) {
                kotlin.c0.d.q.e(translatorResult, "it");
                if (translatorResult instanceof TranslatorResult.TextResult) {
                    onFailure.h(new Exception("MultipartTranslator should not return text result."));
                } else if (translatorResult instanceof TranslatorResult.MultipartResult) {
                    onSuccess.h(CachedTranslator.applyCacheMatch(CachedTranslator.this, ((TranslatorResult.MultipartResult) translatorResult).getResult(), translationCacheMatch));
                }
            }

            @Override
            public Object h(Object obj) {
                handleResult((TranslatorResult) obj);
                return kotlin.w.a;
            }
        }
        // Only the missing entries are sent, so cached keys are never requested again. Service
        // errors go through FailureForwarder to onFailure, and nothing is cached in that case.
        execute(getService(), new TranslatorRequest(new TranslatorRequestData.MultipartData(source, target, translationCacheMatch.getMissing()), input), new ResultHandler(), new FailureForwarder(onFailure));
    }

    @Override
    public Translator.TranslationService getService() {
        return this.service;
    }
}
