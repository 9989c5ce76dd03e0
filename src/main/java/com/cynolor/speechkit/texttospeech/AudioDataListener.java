/*
 * Declares hooks for synthesized audio: one hands over finished bytes for a text, and the other
 * asks for bytes and answers through a success or an error callback.
 */
package com.cynolor.speechkit.texttospeech;

public interface AudioDataListener {
    void onAudioReceived(final String text, final byte[] audioData);
    void onAudioRequested(final String text, final kotlin.jvm.functions.Function1<? super byte[], kotlin.Unit> successListener, final kotlin.jvm.functions.Function1<? super Throwable, ?> errorListener);
}
