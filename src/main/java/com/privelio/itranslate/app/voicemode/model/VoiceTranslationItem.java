/*
 * VoiceTranslationItem keeps the state of one voice translation in observable LiveData holders and
 * reports changes to an optional listener. Its setters first update the matching LiveData and then
 * call the listener, and setTranslationResult also ends listening. equals, hashCode and toString
 * use only the values given at construction, not the mutable text, loading, speaking or result
 * state. The constructors that take an int mask and a marker fill flagged parameters with defaults
 * before delegating to the full constructors.
 */
package com.privelio.itranslate.app.voicemode.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.livedata.NonNullLiveData;

import com.cynolor.translationkit.translation.TextTranslationResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * List item holding the state of a single voice translation.
 */
public final class VoiceTranslationItem implements ItemModel {

    private final int itemId;
    private final LiveData<Boolean> useOfflineColorScheme;
    private PanelSlot inputSource;
    private boolean ttsAvailable;
    private boolean asrAvailable;
    /**
     * Given from outside, or created as true by the mask constructor; it is part of equals and
     * hashCode.
     */
    private final NonNullLiveData<Boolean> isEnabled;
    private NonNullLiveData<String> inputText;
    private NonNullLiveData<Boolean> isLoading;
    private NonNullLiveData<Boolean> isListening;
    private NonNullLiveData<Boolean> isSpeaking;
    private NonNullLiveData<Boolean> isPlayingTranslation;
    /**
     * May hold null; setPlayingTranslation does nothing while it does.
     */
    private MutableLiveData<TextTranslationResult> translationResult;
    private VoiceTranslationItem.VoiceTranslationListener listener;

    public final boolean isAsrAvailable() {
        return this.asrAvailable;
    }

    public final NonNullLiveData<String> getInputText() {
        return this.inputText;
    }

    public final NonNullLiveData<Boolean> getIsSpeaking() {
        return this.isSpeaking;
    }

    public final PanelSlot getInputSource() {
        return this.inputSource;
    }

    public final MutableLiveData<TextTranslationResult> getTranslationResultLiveData() {
        return this.translationResult;
    }

    @Override
    public boolean equals(Object obj) {
        // Reference identity returns true at once. Otherwise items match on itemId, color scheme,
        // input source, both availability flags and isEnabled, using null-safe equality. Two items
        // can therefore be equal while showing different text or results.
        if (this != obj) {
            if (obj instanceof VoiceTranslationItem) {
                VoiceTranslationItem other = (VoiceTranslationItem) obj;
                if (this.getItemId() == other.getItemId() && Intrinsics.areEqual(this.getUseOfflineColorScheme(), other.getUseOfflineColorScheme()) && Intrinsics.areEqual(this.inputSource, other.inputSource) && this.ttsAvailable == other.ttsAvailable && this.asrAvailable == other.asrAvailable && Intrinsics.areEqual(this.getIsEnabled(), other.getIsEnabled())) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean isTtsAvailable() {
        return this.ttsAvailable;
    }

    public LiveData<Boolean> getUseOfflineColorScheme() {
        return this.useOfflineColorScheme;
    }

    @Override
    public int getItemId() {
        return this.itemId;
    }

    public final NonNullLiveData<Boolean> getIsListening() {
        return this.isListening;
    }

    public int hashCode() {
        // Each field in equals is folded in with a multiply by 31, and null fields count as 0.
        // With itemId 2, null LiveData and slot, tts true and asr false, the steps give 62, 1922,
        // 59582, 1847073, 57259263, and that last value is returned. Overflow wraps silently in
        // int arithmetic.
        int hash = this.getItemId() * 31;
        LiveData<Boolean> liveData = this.getUseOfflineColorScheme();
        int partial = (hash + (liveData != null ? liveData.hashCode() : 0)) * 31;
        PanelSlot slot = this.inputSource;
        hash = (partial + (slot != null ? slot.hashCode() : 0)) * 31;
        int flag = this.ttsAvailable ? 1 : 0;
        partial = (hash + flag) * 31;
        flag = this.asrAvailable ? 1 : 0;

        partial = (partial + flag) * 31;
        NonNullLiveData<Boolean> enabled = this.getIsEnabled();
        return partial + (enabled != null ? enabled.hashCode() : 0);
    }

    public NonNullLiveData<Boolean> getIsEnabled() {
        return this.isEnabled;
    }

    public final NonNullLiveData<Boolean> getIsPlayingTranslation() {
        return this.isPlayingTranslation;
    }

    public final NonNullLiveData<Boolean> getIsLoading() {
        return this.isLoading;
    }

    public final void setPlayingTranslation(boolean value) {
        // Acts only when a result exists and the value really changes, so repeated calls do not
        // notify again. booleanValue relies on isPlayingTranslation starting as false rather than
        // null.
        if (this.translationResult.getValue() != null && value != this.isPlayingTranslation.getValue().booleanValue()) {
            this.isPlayingTranslation.setValue(value);
            VoiceTranslationItem.VoiceTranslationListener voiceTranslationListener = this.listener;
            if (voiceTranslationListener != null) {
                // hasTranslation is passed as true because the guard above has already confirmed
                // that a result exists.
                voiceTranslationListener.onPlaybackChanged(true, value, this.getItemId());
            }

        }
    }

    public final void setListener(VoiceTranslationItem.VoiceTranslationListener newListener) {
        this.listener = newListener;
    }

    public final void setTranslationResult(TextTranslationResult value) {
        // A null value is stored and clears the result, but only a non-null value reaches the
        // listener.
        this.translationResult.setValue(value);
        if (value != null) {
            VoiceTranslationItem.VoiceTranslationListener voiceTranslationListener = this.listener;
            if (voiceTranslationListener != null) {
                voiceTranslationListener.onTranslationResult(value, this.getItemId());
            }
        }
        // Runs for null and non-null results alike, so every result update also sends
        // onListeningChanged(false).
        this.setListening(false);
    }

    public final void setListening(boolean value) {
        // Updates and notifies on every call, even when the value is unchanged.
        this.isListening.setValue(value);
        VoiceTranslationItem.VoiceTranslationListener voiceTranslationListener = this.listener;
        if (voiceTranslationListener != null) {
            voiceTranslationListener.onListeningChanged(value);
        }

    }

    public String toString() {
        return "VoiceTranslationItem(itemId=" + this.getItemId() + ", useOfflineColorScheme=" + this.getUseOfflineColorScheme() + ", inputSource=" + this.inputSource + ", ttsAvailable=" + this.ttsAvailable + ", asrAvailable=" + this.asrAvailable + ", isEnabled=" + this.getIsEnabled() + ")";
    }

    public VoiceTranslationItem(int itemId, LiveData<Boolean> useOfflineColorScheme, PanelSlot inputSource, boolean ttsAvailable, boolean asrAvailable, NonNullLiveData<Boolean> isEnabled) {
        this.itemId = itemId;
        this.useOfflineColorScheme = useOfflineColorScheme;
        this.inputSource = inputSource;
        this.ttsAvailable = ttsAvailable;
        this.asrAvailable = asrAvailable;
        this.isEnabled = isEnabled;
        this.inputText = new NonNullLiveData("");
        this.isLoading = new NonNullLiveData(false);
        this.isListening = new NonNullLiveData(false);
        this.isSpeaking = new NonNullLiveData(false);
        this.isPlayingTranslation = new NonNullLiveData(false);
        this.translationResult = new MutableLiveData();
    }

    public VoiceTranslationItem(int itemId, LiveData useOfflineColorScheme, PanelSlot inputSource, boolean ttsAvailable, boolean asrAvailable, NonNullLiveData isEnabled, int defaultsMask, DefaultConstructorMarker marker) {
        // Mask bit 8 forces ttsAvailable to true, bit 16 forces asrAvailable to true, and bit 32
        // replaces isEnabled with a new true holder. For example, mask 24 sets both flags true and
        // keeps the isEnabled that was passed in.
        this(itemId, useOfflineColorScheme, inputSource, (defaultsMask & 8) != 0 ? true : ttsAvailable, (defaultsMask & 16) != 0 ? true : asrAvailable, (defaultsMask & 32) != 0 ? new NonNullLiveData(true) : isEnabled);
    }

    public VoiceTranslationItem(int itemId, LiveData<Boolean> useOfflineColorScheme, boolean isLoading, PanelSlot inputSource, TextTranslationResult textTranslationResult, boolean ttsAvailable, boolean asrAvailable) {
        // Mask 32 makes isEnabled a new true holder, and the null passed in its place is ignored.
        this(itemId, useOfflineColorScheme, inputSource, ttsAvailable, asrAvailable, (NonNullLiveData) null, 32, (DefaultConstructorMarker) null);
        // inputText is always empty right after delegation, so the source text of the result is
        // always copied. A null textTranslationResult fails at getSource.
        if (this.inputText.getValue().length() == 0) {
            this.inputText.setValue(textTranslationResult.getSource().getText());
        }

        // Set directly rather than through setTranslationResult, so no listener call is made and
        // listening is left unchanged.
        this.translationResult.setValue(textTranslationResult);
        this.isLoading.setValue(isLoading);
    }

    public VoiceTranslationItem(int itemId, LiveData useOfflineColorScheme, boolean isLoading, PanelSlot inputSource, TextTranslationResult textTranslationResult, boolean ttsAvailable, boolean asrAvailable, int defaultsMask, DefaultConstructorMarker marker) {
        // The mask bits sit at 32 and 64 here because ttsAvailable and asrAvailable are the sixth
        // and seventh parameters; bit 32 forces ttsAvailable to true and bit 64 forces
        // asrAvailable to true.
        this(itemId, useOfflineColorScheme, isLoading, inputSource, textTranslationResult, (defaultsMask & 32) != 0 ? true : ttsAvailable, (defaultsMask & 64) != 0 ? true : asrAvailable);
    }


    /**
     * Receives the callbacks from setTranslationResult, setPlayingTranslation and setListening,
     * each tagged with the item id except the listening one.
     */
    public interface VoiceTranslationListener {
        void onTranslationResult(TextTranslationResult result, int itemId);

        void onPlaybackChanged(boolean hasTranslation, boolean isPlaying, int itemId);

        void onListeningChanged(boolean isListening);
    }
}
