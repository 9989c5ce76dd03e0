package com.privelio.itranslate.app.voicemode.adapter;

/**
 * Ordinal lookup table used by switches over {@link VoiceAdapter.State}.
 */
public final class SpeakingSwitchMap {
    /**
     * Only SPEAKING maps to a case (1). Every other state stays 0 and takes the default branch.
     */
    public static final int[] $SwitchMap$com$privelio$itranslate$app$voicemode$adapter$VoiceAdapter$State = new int[VoiceAdapter.State.values().length];

    static {
        $SwitchMap$com$privelio$itranslate$app$voicemode$adapter$VoiceAdapter$State[VoiceAdapter.State.SPEAKING.ordinal()] = 1;
    }
}
