/*
 * Speaks a request and reports its progress. speak reports through callbacks: audio requested,
 * playback started with the clip length, finished, or failed. Position and duration can be read
 * back while it plays.
 */
package app.speech2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface SpeechSynthesizer {

    double getPlaybackPosition();

    double getDuration();

    void stop();

    void speak(SpeechRequest utterance,
               Function0<Unit> onAudioDataRequested,
               Function1<? super Double, Unit> onPlaybackStart,
               Function0<Unit> onPlaybackFinished,
               Function2<? super Exception, ? super SpeechErrorInfo, Unit> onError);
}
