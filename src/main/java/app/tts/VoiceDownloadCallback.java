/*
 * Turns a TtsManager status into a yes/no answer for the caller of a language download. Only the
 * status for a missing engine yields false; every other status, error ones included, yields true,
 * and the message is ignored.
 */
package app.tts;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

final class VoiceDownloadCallback implements Function2<TtsStatus, String, Unit> {
    final Function1<? super Boolean, Unit> callback;

    @Override
    public Unit invoke(TtsStatus response, String message) {
        onResponse(response, message);
        return Unit.INSTANCE;
    }

    public final void onResponse(TtsStatus response, String message) {
        if (response == TtsStatus.GOOGLE_TTS_NOT_INSTALLED) {
            callback.invoke(false);
        } else {
            callback.invoke(true);
        }
    }

    VoiceDownloadCallback(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }
}
