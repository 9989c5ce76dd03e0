/*
 * Loads a punctuation model for one dialect into a single OfflinePunctuator and then uses it to
 * punctuate text. prepare records the dialect key at once, asks the PackProvider for the dialect's
 * pack, initializes the punctuator from the pack's graph and vocabulary files, runs a warmup
 * through punctuate and hands the outcome to onCompletion. punctuate depends on that recorded key,
 * so prepare must be called before it. reset destroys the punctuator, and prepare calls it itself
 * when the punctuator's own prepare does not succeed.
 */
package com.cynolor.offlinekit.speech;

import com.cynolor.offlinekit.OfflineErrorCode;
import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.dialects.DialectKey;

import javax.inject.Inject;
import javax.inject.Singleton;

import kotlin.c0.c.l_2;
import kotlin.c0.d.e0;
import kotlin.c0.d.q;
import kotlin.p;
import kotlin.w;

/** Controls the [OfflinePunctuator] and holds the reference after preparation */
@Singleton
public final class PunctuationController {
    private final PackProvider packProvider;
    private OfflinePunctuator punctuator;
    /**
     * Set by prepare and read by punctuate, which passes its value to the punctuator alongside the
     * text.
     */
    private DialectKey dialectKey;

    @Inject
    public PunctuationController(PackProvider packProvider, OfflinePunctuator punctuator) {
        q.e(packProvider, "packProvider");
        q.e(punctuator, "punctuator");
        this.packProvider = packProvider;
        this.punctuator = punctuator;
    }

    /** Uses a new [OfflinePunctuator] when bit 2 of defaults is set. */
    public PunctuationController(PackProvider packProvider, OfflinePunctuator punctuator, int defaults, kotlin.c0.d.j_2 marker) {
        // With the mask bit set the given punctuator is ignored: defaults 2 gives 2 & 2 = 2, so a
        // fresh OfflinePunctuator is used, which is how SpeechSessionController can pass null
        // here; defaults 0 keeps the argument.
        this(packProvider, (defaults & 2) != 0 ? new OfflinePunctuator() : punctuator);
    }

    /**
     * Destroys the punctuator but keeps both the reference and dialectKey, so a later prepare
     * works on the same instance.
     */
    public final void reset() {
        punctuator.destroy();
    }

    public final void prepare(final Dialect dialect, final l_2<? super p<w>, w> onCompletion) {
        q.e(dialect, "dialect");
        q.e(onCompletion, "onCompletion");
        // Stored before the background work starts because the warmup call to punctuate below
        // reads it.
        dialectKey = dialect.getKey();
        // Prepares in the background and reports the result on the UI thread
        org.jetbrains.anko.b.d(this, null, new l_2() {

            public void a(org.jetbrains.anko.a<PunctuationController> runOnUIThread) {
                q.e(runOnUIThread, "$receiver");
                // Holds the outcome so the completion callback below can read it after the try
                // block has finished.
                final e0 resultRef = new e0();

                try {
                    SpeechRecognitionPack pack = packProvider.findPack(dialect);

                    // A missing pack becomes a failure outcome through the catch block rather than
                    // escaping; exceptions from pack.prepare or initialize take the same path.
                    if (pack == null) {
                        throw OfflineErrorCode.PACK_NOT_FOUND.exception("No punctuation pack found for " + dialect.getKey().getValue());
                    }
                    pack.prepare();
                    n.a.b.a("preparing punctuator " + pack.getPunctuationGraph().getAbsolutePath() + "...");
                    OfflinePunctuator punctuator = PunctuationController.this.punctuator;
                    String absolutePath = pack.getPunctuationGraph().getAbsolutePath();
                    q.d(absolutePath, "pack.punctuationGraph.absolutePath");
                    String absolutePath2 = pack.getPunctuationVocab().getAbsolutePath();
                    q.d(absolutePath2, "pack.punctuationVocab.absolutePath");
                    punctuator.initialize(absolutePath, absolutePath2);
                    Object result;
                    // Only the success branch runs the warmup; otherwise the punctuator is
                    // destroyed through reset and the outcome is an exception with the message
                    // Prepare failed.
                    if (q.a(PunctuationController.this.punctuator.prepare(), Boolean.TRUE)) {
                        n.a.b.a("prepared");
                        n.a.b.a("warmup finished " + PunctuationController.this.punctuate("how are you"));
                        result = w.a;
                        p.b(result);
                    } else {
                        n.a.b.a("punctuator.prepare failed");
                        PunctuationController.this.reset();
                        result = kotlin.q.a(new Exception("Prepare failed"));
                        p.b(result);
                    }
                    resultRef.a = result;
                } catch (Exception e) {
                    n.a.b.a("caught exception in prepare(): " + e);
                    Object result = kotlin.q.a(e);
                    p.b(result);
                    resultRef.a = result;
                }

                org.jetbrains.anko.b.f(runOnUIThread, new l_2() {
                    public final void a(PunctuationController it) {
                        q.e(it, "it");
                        // onCompletion is invoked once per prepare call, carrying either the
                        // success value or the exception captured above.
                        onCompletion.h(p.a(resultRef.a));
                    }
                    @Override
                    public Object h(Object obj) {
                        a((PunctuationController) obj);
                        return w.a;
                    }
                });

            }

            @Override
            public Object h(Object obj) {
                a((org.jetbrains.anko.a<PunctuationController>) obj);
                return w.a;
            }
        }, 1, null);
    }

    /**
     * Returns the punctuated text, falling back to the input when the punctuator returns an empty
     * string or anything in the try block throws; for example, an empty result for how are you
     * returns how are you.
     */
    public final String punctuate(String text) {
        q.e(text, "text");
        try {
            n.a.b.a("Punctuator input: " + text);
            DialectKey dialectKey = this.dialectKey;
            if (dialectKey != null) {
                String result = this.punctuator.punctuate(text, dialectKey.getValue());
                n.a.b.a("RESULT_OUTPUT_2_punctuated '" + result + "'");
                if (!(result.length() == 0)) {
                    text = result;
                }
                return text;
            } else {
                // dialectKey is only set by prepare, so reaching this branch means punctuate ran
                // before any prepare call.
                q.q("dialectKey");
                throw null;
            }
        } catch (Exception e) {
            n.a.b.f(e, "Exception in punctuator method punctuate");
        }
        return text;
    }
}
