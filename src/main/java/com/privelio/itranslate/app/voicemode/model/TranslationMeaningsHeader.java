/*
 * Header row for a meanings block, holding a headword, an optional pronunciation, and visibility
 * and collapsible flags. There are no setters, so values change only by building a new header or
 * restoring one from a parcel. The parcel order is headword, pronunciation, visible, collapsible.
 */
package com.privelio.itranslate.app.voicemode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TranslationMeaningsHeader extends BaseTranslationItem implements Parcelable {
    public static final Creator<TranslationMeaningsHeader> CREATOR = new Creator<TranslationMeaningsHeader>() {
        @Override
        public TranslationMeaningsHeader createFromParcel(Parcel parcel) {
            return new TranslationMeaningsHeader(parcel);
        }

        @Override
        public TranslationMeaningsHeader[] newArray(int i) {
            return new TranslationMeaningsHeader[i];
        }
    };
    private boolean collapsible;
    private String headword;
    private String pronunciation;
    private boolean visible;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parameter order (headword, visible, collapsible, pronunciation) differs from the parcel
     * order, so the two sequences cannot be matched by position.
     */
    public TranslationMeaningsHeader(String headword, boolean visible, boolean collapsible, String pronunciation) {
        this.headword = headword;
        this.pronunciation = pronunciation;
        this.visible = visible;
        this.collapsible = collapsible;
    }

    public String getPronunciation() {
        return this.pronunciation;
    }

    public String getHeadword() {
        return this.headword;
    }

    public boolean isCollapsible() {
        return this.collapsible;
    }

    public boolean isVisible() {
        return this.visible;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.headword);
        parcel.writeString(this.pronunciation);
        // Flags go out as 1 or 0 bytes, and any nonzero byte reads back as true.
        parcel.writeByte(this.visible ? (byte) 1 : 0);
        parcel.writeByte(this.collapsible ? (byte) 1 : 0);
    }

    /**
     * Reads the four values in the order writeToParcel wrote them; the expanded flag and item type
     * of the base class are not restored.
     */
    protected TranslationMeaningsHeader(Parcel parcel) {
        this.headword = parcel.readString();
        this.pronunciation = parcel.readString();
        this.visible = parcel.readByte() != 0;
        this.collapsible = parcel.readByte() != 0;
    }
}
