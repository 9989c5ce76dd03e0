/*
 * List row for a meanings entry, holding source text, target text and a detailed flag, with an
 * optional CompleteTranslation attached later. The one-argument constructor makes a summary body
 * with empty target text. The two-argument one marks the body detailed. Parceling keeps the two
 * texts and the flag, but not the translation.
 */
package com.privelio.itranslate.app.voicemode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslationMeaningsBody extends BaseTranslationItem implements Parcelable {
    public static final Creator<TranslationMeaningsBody> CREATOR = new Creator<TranslationMeaningsBody>() {
        @Override
        public TranslationMeaningsBody createFromParcel(Parcel parcel) {
            return new TranslationMeaningsBody(parcel);
        }

        @Override
        public TranslationMeaningsBody[] newArray(int i) {
            return new TranslationMeaningsBody[i];
        }
    };
    private boolean detailed;
    private String sourceText;
    private String targetText;
    /**
     * Not parceled, so a body rebuilt from a parcel has a null translation until setTranslation is
     * called again.
     */
    private CompleteTranslation translation;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Summary form: target text is "" rather than null, and detailed is false.
     */
    public TranslationMeaningsBody(String sourceText) {
        this.sourceText = sourceText;
        this.targetText = "";
        this.detailed = false;
    }

    /**
     * Detailed form: the flag is true even if the given target text is null or empty.
     */
    public TranslationMeaningsBody(String sourceText, String targetText) {
        this.sourceText = sourceText;
        this.targetText = targetText;
        this.detailed = true;
    }

    public void setTranslation(CompleteTranslation completeTranslation) {
        this.translation = completeTranslation;
    }

    public CompleteTranslation getTranslation() {
        return this.translation;
    }

    public String getTargetText() {
        return this.targetText;
    }

    public String getSourceText() {
        return this.sourceText;
    }

    public boolean isDetailed() {
        return this.detailed;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.sourceText);
        parcel.writeString(this.targetText);
        // The parcel constructor reads source, target, then this byte, so the write order here
        // must match.
        parcel.writeByte(this.detailed ? (byte) 1 : 0);
    }

    protected TranslationMeaningsBody(Parcel parcel) {
        this.sourceText = parcel.readString();
        this.targetText = parcel.readString();
        this.detailed = parcel.readByte() != 0;
    }
}
