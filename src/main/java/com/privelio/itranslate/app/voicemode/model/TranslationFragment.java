/*
 * One side of a voice-mode exchange. It holds source and target text, written and spoken variants,
 * a dialect, a role and direction, and UI flags: listening, playing, speech input, spoken mode and
 * completed. Each setter of a bound value notifies data-binding observers by property id,
 * including ids read by derived getters. getDisplayText, isMicrophoneActive and
 * isOfflineRecognitionNeeded compute their results from those fields. setPlaying also informs an
 * optional ViewModelListener. The parcel keeps only the texts, the position and length, and four
 * of the flags.
 */
package com.privelio.itranslate.app.voicemode.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cynolor.translationkit.dialects.Dialect;
import com.cynolor.translationkit.translation.TextTranslationResult;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TranslationFragment extends BaseTranslationItem implements Parcelable {
    public static final Creator<TranslationFragment> CREATOR;
    private Dialect dialect;
    private Direction direction;
    /**
     * Optional; when null, setPlaying only notifies bound views.
     */
    private ViewModelListener listener;
    private boolean listening;
    private int position;
    private boolean playing;
    private String sourceText;
    private boolean speechInput;
    private boolean spokenMode;
    private String spokenText;
    private String targetText;
    private TextTranslationResult translationResult;
    private String transliteration;
    private Role type;
    private String writtenText;
    private boolean completed;
    /**
     * Like position, this is assigned only when rebuilding from a parcel, so a fragment made with
     * the public constructor reports 0 for both.
     */
    private int length;

    static {
        new Companion(null);
        // The creator rejects a null parcel through Intrinsics, then delegates to the private
        // parcel constructor.
        CREATOR = new Creator<TranslationFragment>() {
            @Override
            public TranslationFragment createFromParcel(Parcel in) {
                Intrinsics.checkNotNullParameter(in, "in");
                return new TranslationFragment(in);
            }

            @Override
            public TranslationFragment[] newArray(int i) {
                return new TranslationFragment[i];
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public enum Direction {
        INPUT,
        OUTPUT
    }

    public interface ViewModelListener {
        void onPlayingChanged(boolean playing);
    }

    public enum Role {
        PRIMARY,
        SECONDARY
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final void setDialect(Dialect dialect) {
        this.dialect = dialect;
    }

    public final void setTransliteration(String transliteration) {
        this.transliteration = transliteration;
        notifyPropertyChanged(30);
    }

    public final void setCompleted(boolean completed) {
        this.completed = completed;
        notifyPropertyChanged(36);
    }

    public final String getTransliteration() {
        return this.transliteration;
    }

    public final int getLength() {
        return this.length;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Spoken mode changes which text is displayed and whether the microphone counts as active,
     * hence three separate notifications.
     */
    public final void setSpokenMode(boolean spokenMode) {
        this.spokenMode = spokenMode;
        notifyPropertyChanged(25);
        notifyPropertyChanged(32);
        notifyPropertyChanged(29);
    }

    public final void setWrittenText(String writtenText) {
        this.writtenText = writtenText;
        notifyPropertyChanged(7);
    }

    public final Dialect getDialect() {
        return this.dialect;
    }

    public final Direction getDirection() {
        return this.direction;
    }

    /**
     * No fallback between the variants: in spoken mode with spokenText null and writtenText "hi",
     * the result is null.
     */
    public final String getDisplayText() {
        String text;
        if (this.spokenMode) {
            text = this.spokenText;
        } else {
            text = this.writtenText;
        }
        return text;
    }

    public final TextTranslationResult getTranslationResult() {
        return this.translationResult;
    }

    public final Role getType() {
        return this.type;
    }

    /**
     * True only when listening and not in spoken mode; listening=true with spokenMode=true gives
     * false.
     */
    public final boolean isMicrophoneActive() {
        if (!this.listening || this.spokenMode) {
            return false;
        }
        return true;
    }

    public final boolean isCompleted() {
        return this.completed;
    }

    public final boolean isListening() {
        return this.listening;
    }

    public final boolean isSpeechInput() {
        return this.speechInput;
    }

    /**
     * True only when a dialect is set, that dialect reports no ASR, and input is by speech; with
     * no dialect the answer is false whatever the flags.
     */
    public final boolean isOfflineRecognitionNeeded() {
        if (this.dialect == null || this.dialect.isAsrAvailable() || !this.speechInput) {
            return false;
        }
        return true;
    }

    public final boolean isPlaying() {
        return this.playing;
    }

    /**
     * Eight values in fixed order (source text, speech input, listening, target text, position,
     * length, spoken mode, completed), read back in the same order by the parcel constructor.
     * Direction, role, dialect, the other texts, the translation result, the playing flag and the
     * listener are not written, so a restored fragment has them null or false.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeString(this.sourceText);
        // Booleans go out as bytes 1 or 0; the reader treats any nonzero byte as true.
        parcel.writeByte((byte) (this.speechInput ? 1 : 0));
        parcel.writeByte((byte) (this.listening ? 1 : 0));
        parcel.writeString(this.targetText);
        parcel.writeInt(this.position);
        parcel.writeInt(this.length);
        parcel.writeByte((byte) (this.spokenMode ? 1 : 0));
        parcel.writeByte((byte) (this.completed ? 1 : 0));
    }

    /**
     * Direction and role must be non-null. The one text becomes both source and target, listening
     * starts false, and each setter call already fires its notification.
     */
    public TranslationFragment(Direction direction, Role role, String text, boolean speechInput, boolean spokenMode) {
        Intrinsics.checkNotNullParameter(direction, "direction");
        Intrinsics.checkNotNullParameter(role, "type");
        this.direction = direction;
        this.type = role;
        setSourceText(text);
        setSpeechInput(speechInput);
        setListening(false);
        setTargetText(text);
        setSpokenMode(spokenMode);
    }

    public final void setTranslationResult(TextTranslationResult textTranslationResult) {
        this.translationResult = textTranslationResult;
    }

    /**
     * Id 29 is also notified by setSpokenMode, since both flags feed isMicrophoneActive.
     */
    public final void setListening(boolean listening) {
        this.listening = listening;
        notifyPropertyChanged(20);
        notifyPropertyChanged(29);
    }

    public final void setSpeechInput(boolean speechInput) {
        this.speechInput = speechInput;
        notifyPropertyChanged(17);
        notifyPropertyChanged(21);
    }

    public final void setSpokenText(String spokenText) {
        this.spokenText = spokenText;
        notifyPropertyChanged(34);
    }

    public final void setListener(ViewModelListener viewModelListener) {
        Intrinsics.checkNotNullParameter(viewModelListener, "viewModelListener");
        this.listener = viewModelListener;
    }

    public final String getSourceText() {
        return this.sourceText;
    }

    /**
     * The field is updated before the listener runs, so a listener that reads isPlaying sees the
     * new value.
     */
    public final void setPlaying(boolean playing) {
        this.playing = playing;
        notifyPropertyChanged(13);
        ViewModelListener viewModelListener = this.listener;
        if (viewModelListener != null) {
            viewModelListener.onPlayingChanged(playing);
        }
    }

    public final void setTargetText(String targetText) {
        this.targetText = targetText;
        notifyPropertyChanged(10);
    }

    public final void setSourceText(String sourceText) {
        this.sourceText = sourceText;
        notifyPropertyChanged(5);
    }

    public final String getTargetText() {
        return this.targetText;
    }

    /**
     * Rejects null and gives source and target the same text; ids 10 and 5 are notified by the
     * setters and again here.
     */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        setSourceText(text);
        setTargetText(text);
        notifyPropertyChanged(10);
        notifyPropertyChanged(5);
    }

    /**
     * Texts and flags go through their setters, so notifications fire while the fragment is
     * rebuilt; position and length are set directly.
     */
    private TranslationFragment(Parcel parcel) {
        setSourceText(parcel.readString());
        setSpeechInput(parcel.readByte() != 0);
        setListening(parcel.readByte() != 0);
        setTargetText(parcel.readString());
        this.position = parcel.readInt();
        this.length = parcel.readInt();
        setSpokenMode(parcel.readByte() != 0);
        setCompleted(parcel.readByte() != 0);
    }
}
