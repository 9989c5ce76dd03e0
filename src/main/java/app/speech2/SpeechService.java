/*
 * Turns a speech request into audio bytes, reporting either the bytes or an exception with
 * optional error info. cancel stops its work.
 */
package app.speech2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SpeechService {
    void synthesize(SpeechRequest utterance,
                    Function1<? super byte[], Unit> onAudioReceived,
                    Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError);

    void cancel();
}
