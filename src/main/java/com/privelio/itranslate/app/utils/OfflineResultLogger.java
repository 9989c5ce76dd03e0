/*
 * A Kotlin function object that receives each TTS status from VoiceDataSource. It reports only
 * failed statuses to Timber and returns Unit.
 */
package com.privelio.itranslate.app.utils;

import app.tts.TtsStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class OfflineResultLogger extends Lambda<Unit> implements Function1<TtsStatus, Unit> {
    public static final OfflineResultLogger INSTANCE = new OfflineResultLogger();

    OfflineResultLogger() {
        super(1);
    }

    public final void logError(TtsStatus ttsStatus) {
        // Successful statuses are dropped. A failed status's message is wrapped in a new Exception
        // so that Timber records it as an error with a stack trace.
        if (ttsStatus.getError()) {
            timber.log.Timber.e(new Exception(ttsStatus.getMessage()));
        }
    }

    @Override
    public Unit invoke(TtsStatus ttsStatus) {
        logError(ttsStatus);
        return Unit.INSTANCE;
    }
}
