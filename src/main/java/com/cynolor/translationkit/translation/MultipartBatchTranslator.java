/*
 * Translates one multipart map at a time. It splits the map's keys into batches of batchSize,
 * sends each batch through an inner CachedTranslator, and merges each batch's target entries into
 * one shared result. The callbacks, the merged result and the completion count hold the state of
 * the running call. translate sets that state. mergeBatchResult counts every batch outcome, and
 * after the last one it reports success if any entries were merged, or failure otherwise. A call
 * made while the state is set is rejected as busy.
 */
package com.cynolor.translationkit.translation;

import com.cynolor.translationkit.dialects.Dialect;

import java.util.List;
import java.util.Map;

import kotlin.y.i0;

public final class MultipartBatchTranslator implements Translator {
    /**
     * Holds the batches of the running call. It starts empty and is replaced by each translate,
     * and its size is the number of outcomes mergeBatchResult waits for.
     */
    private List<? extends Map<String, String>> batches;
    private final int batchSize;
    /**
     * Counts the outcomes received so far, successes and failures alike. reset sets it back to 0.
     */
    private int completedCount;
    /**
     * Is non-null only while a call runs, and it gathers the target entries of every successful
     * batch.
     */
    private MultipartTranslationResult mergedResult;
    private kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailureCallback;
    private kotlin.c0.c.l_2<? super MultipartTranslationResult, kotlin.w> onSuccessCallback;
    private final CachedTranslator translator;

    /**
     * The local callback classes go through this static method to reach the private
     * mergeBatchResult.
     */
    public static final void handleBatchResult(MultipartBatchTranslator multipartBatchTranslator, MultipartTranslationResult multipartTranslationResult) {
        multipartBatchTranslator.mergeBatchResult(multipartTranslationResult);
    }

    /**
     * The callback is captured before reset clears it, so the caller is still notified while the
     * translator is already free. That lets a new translate start from inside the callback.
     */
    private final void notifyFailure(Exception exception) {
        kotlin.c0.c.l_2<? super Exception, kotlin.w> callback = this.onFailureCallback;
        reset();
        if (callback != null) {
            callback.h(exception);
        }
    }

    /**
     * Follows the same order as notifyFailure: it captures the callback, resets the state, then
     * calls the callback.
     */
    private final void notifySuccess(MultipartTranslationResult multipartTranslationResult) {
        kotlin.c0.c.l_2<? super MultipartTranslationResult, kotlin.w> callback = this.onSuccessCallback;
        reset();
        if (callback != null) {
            callback.h(multipartTranslationResult);
        }
    }

    // A null result marks a failed batch; it still counts towards completion.
    private final synchronized void mergeBatchResult(MultipartTranslationResult batchResult) {
        // Runs under the same lock that translate holds, so counting and merging for one batch
        // finish before another batch or a new call touches the shared state.
        this.completedCount++;
        MultipartTranslationResult merged = this.mergedResult;
        // An outcome that arrives after the call has ended finds mergedResult null. Its count is
        // then cleared again by reset inside notifyFailure, and no callback is left to call.
        if (merged == null) {
            notifyFailure(new Exception("No valid results."));
            return;
        }
        // Only successful batches add entries, by passing their target data to updateTarget.
        if (batchResult != null) {
            merged.updateTarget(batchResult.getTarget().getData());
            this.mergedResult = merged;
        }
        // Completion depends on the number of outcomes, not on their success. Example: with 3
        // batches where one fails, the third outcome brings the count to 3, and success follows if
        // the other two added any entries.
        if (this.completedCount >= this.batches.size()) {
            // If the merged target has no entries, for instance because every batch failed, the
            // call ends in failure.
            if (merged.getTarget().getData().size() > 0) {
                notifySuccess(merged);
            } else {
                notifyFailure(new Exception("No valid results."));
            }
        }
    }

    /**
     * batches is left as it is. Only the fields that mark the translator busy, and the running
     * count, are cleared.
     */
    private final void reset() {
        this.completedCount = 0;
        this.onSuccessCallback = null;
        this.onFailureCallback = null;
        this.mergedResult = null;
    }

    @Override
    public void start() {
        getService().startService();
    }

    public synchronized void translate(Map<String, String> multipartData, Dialect source, Dialect target, Translation.InputType input, kotlin.c0.c.l_2<? super MultipartTranslationResult, kotlin.w> onSuccess, kotlin.c0.c.l_2<? super Exception, kotlin.w> onFailure) {
        kotlin.c0.d.q.e(multipartData, "multipartData");
        kotlin.c0.d.q.e(source, "source");
        kotlin.c0.d.q.e(target, "target");
        kotlin.c0.d.q.e(input, "input");
        kotlin.c0.d.q.e(onSuccess, "onSuccess");
        kotlin.c0.d.q.e(onFailure, "onFailure");
        // A call counts as in progress while any of these fields is set. The new caller gets a
        // busy failure and the running call is left alone.
        if (this.onSuccessCallback != null || this.onFailureCallback != null || this.mergedResult != null) {
            onFailure.h(new Exception("Translator busy."));
            return;
        }
        this.onSuccessCallback = onSuccess;
        this.onFailureCallback = onFailure;
        MultipartTranslation multipartTranslation = new MultipartTranslation(source, multipartData);
        // The merged result starts from the full source map and the target dialect. Batch results
        // are added to its target later.
        MultipartTranslationResult multipartTranslationResult = new MultipartTranslationResult(multipartTranslation, new MultipartTranslation(target, i0.h()), "");
        this.mergedResult = multipartTranslationResult;
        // The batches come from multipartData's keys and batchSize. BatchValueMapper turns each
        // group of keys into a map of those keys and their values.
        this.batches = kotlin.i0.k_2.F(kotlin.i0.k_2.x(BatchingKt.batch(kotlin.y.o.J(multipartData.keySet()), this.batchSize), new BatchValueMapper(multipartData)));
        // When batching yields no batches, as a non-positive batchSize does, the list is replaced
        // by one built from the whole multipartData.
        if (this.batches.isEmpty()) {
            this.batches = kotlin.y.o.b(multipartData);
        }
        // Each batch is sent right away. When the cache already holds every key of a batch,
        // translateMultipart answers at once, so mergeBatchResult can run, and even end the call,
        // before this loop finishes. Java locks are reentrant, so that nested synchronized call
        // proceeds.
        for (Map<String, String> batch : this.batches) {
            final class SuccessCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                SuccessCallback(Dialect source, Dialect target, Translation.InputType input) {
                    super(1);
                }

                /**
                 * Routes a batch success into mergeBatchResult together with the batch's result.
                 */
                public final void handleResult(MultipartTranslationResult result) {
                    kotlin.c0.d.q.e(result, "result");
                    MultipartBatchTranslator.handleBatchResult(MultipartBatchTranslator.this, result);
                }

                @Override
                public Object h(Object obj) {
                    handleResult((MultipartTranslationResult) obj);
                    return kotlin.w.a;
                }
            }
            final class FailureCallback extends kotlin.c0.d.r implements kotlin.c0.c.l_2 {
                FailureCallback(Dialect source, Dialect target, Translation.InputType input) {
                    super(1);
                }

                /**
                 * Drops the exception and reports the batch as null, so a failed batch counts
                 * toward completion without adding any entries.
                 */
                public final void handleFailure(Exception it) {
                    kotlin.c0.d.q.e(it, "it");
                    MultipartBatchTranslator.handleBatchResult(MultipartBatchTranslator.this, null);
                }

                @Override
                public Object h(Object obj) {
                    handleFailure((Exception) obj);
                    return kotlin.w.a;
                }
            }
            this.translator.translateMultipart(batch, source, target, input, new SuccessCallback(source, target, input), new FailureCallback(source, target, input));
        }
    }

    /**
     * The service comes from the inner CachedTranslator, so start() starts the same service that
     * the batches use.
     */
    @Override
    public Translator.TranslationService getService() {
        return this.translator.getService();
    }

    public MultipartBatchTranslator(Translator.TranslationService service, Translator.Cache cache, Translator.Store store, int batchSize) {
        kotlin.c0.d.q.e(service, "service");
        this.batchSize = batchSize;
        // Every batch shares this one CachedTranslator, and therefore the one cache it is given.
        this.translator = new CachedTranslator(service, store, cache);
        this.batches = kotlin.y.o.g();
    }
}
