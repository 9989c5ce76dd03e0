package com.cynolor.speechkit.view;

public final class SpeakerButtonStateMapping {
    // Maps SpeakerButton.State ordinals to the case indices of switch statements over the state.
    public static final int[] $SwitchMap$com$itranslate$speechkit$view$SpeakerButton$State = new int[SpeakerButton.State.values().length];

    static {
        // Case indices start at 1, so any state not listed here keeps 0 and falls through to the
        // switch's default branch.
        $SwitchMap$com$itranslate$speechkit$view$SpeakerButton$State[SpeakerButton.State.IDLE.ordinal()] = 1;
        $SwitchMap$com$itranslate$speechkit$view$SpeakerButton$State[SpeakerButton.State.LOADING.ordinal()] = 2;
        $SwitchMap$com$itranslate$speechkit$view$SpeakerButton$State[SpeakerButton.State.PLAYING.ordinal()] = 3;
    }
}
