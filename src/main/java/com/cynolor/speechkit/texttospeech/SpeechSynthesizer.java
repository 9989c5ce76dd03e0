package com.cynolor.speechkit.texttospeech;

public interface SpeechSynthesizer {
    /**
     * Rate and pitch are always set together in one call.
     */
    public void setRate(final double rate, final double pitch);
    public void cancel();
    public void setDelegate(SpeechSynthesisDelegate delegate);
    public void prepare();
    public String getIdentifier();

    public SpeechResponseReceiver getTextToSpeechResponseReceiver();
}
