/*
 * MediaPlayer error listener that reports each error as an exception with null speech error info
 * and marks the error as handled.
 */
package app.speech2;

import android.media.MediaPlayer;

import kotlin.jvm.functions.Function2;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final Function2 onError;

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {

        // The exception message carries both MediaPlayer codes. Returning true marks the error
        // handled, so the completion listener is not called for it.
        this.onError.invoke(new Exception("Media Player Error with " + what + " and error code " + extra), (SpeechErrorInfo) null);
        return true;
    }

    PlaybackErrorListener(Function2 onError) {
        this.onError = onError;
    }
}
