/*
 * Bundles one exchange: a source fragment, an optional target fragment and a list of row items.
 * The parcel order is source, target, then items. The parcel constructor must read in that same
 * order, or each value lands in the wrong field.
 */
package com.privelio.itranslate.app.voicemode.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompleteTranslation implements Parcelable {
    public static final Creator<CompleteTranslation> CREATOR = new Creator<CompleteTranslation>() {
        @Override
        public CompleteTranslation createFromParcel(Parcel parcel) {
            return new CompleteTranslation(parcel);
        }

        @Override
        public CompleteTranslation[] newArray(int i) {
            return new CompleteTranslation[i];
        }
    };
    /**
     * Never null after either constructor, though setItems can replace it with any list, null
     * included.
     */
    private ArrayList<BaseTranslationItem> items;
    private TranslationFragment sourceFragment;
    private TranslationFragment targetFragment;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The target stays null until setTargetFragment is called, and the item list starts empty.
     */
    public CompleteTranslation(TranslationFragment translationFragment) {
        this.sourceFragment = translationFragment;
        this.targetFragment = null;
        this.items = new ArrayList<>();
    }

    public TranslationFragment getSourceFragment() {
        return this.sourceFragment;
    }

    public TranslationFragment getTargetFragment() {
        return this.targetFragment;
    }

    /**
     * Returns the stored list itself, so callers that add or remove items change this object
     * directly.
     */
    public ArrayList<BaseTranslationItem> getItems() {
        return this.items;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.sourceFragment, i);
        // writeParcelable accepts null, so an exchange with no target yet still parcels and reads
        // back a null target.
        parcel.writeParcelable(this.targetFragment, i);
        parcel.writeTypedList(this.items);
    }

    public void setSourceFragment(TranslationFragment translationFragment) {
        this.sourceFragment = translationFragment;
    }

    public void setTargetFragment(TranslationFragment translationFragment) {
        this.targetFragment = translationFragment;
    }

    public void setItems(ArrayList<BaseTranslationItem> items) {
        this.items = items;
    }

    protected CompleteTranslation(Parcel parcel) {
        // The class loader comes from TranslationFragment so readParcelable can find that class
        // when rebuilding each fragment.
        this.sourceFragment = (TranslationFragment) parcel.readParcelable(TranslationFragment.class.getClassLoader());
        this.targetFragment = (TranslationFragment) parcel.readParcelable(TranslationFragment.class.getClassLoader());
        this.items = new ArrayList<>();
        // Each element is rebuilt through BaseTranslationItem.CREATOR, whatever subclass was
        // written.
        parcel.readTypedList(this.items, BaseTranslationItem.CREATOR);
    }
}
