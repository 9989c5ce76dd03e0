/*
 * Observable base for the rows of the voice-mode translation list, holding a row type and an
 * expanded flag. Only setExpanded notifies bound views. The parcel methods write and read nothing,
 * so a base item rebuilt from a parcel has type 0 and is collapsed.
 */
package com.privelio.itranslate.app.voicemode.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.BaseObservable;

public class BaseTranslationItem extends BaseObservable implements Parcelable {
    /**
     * CompleteTranslation uses this creator to rebuild every element of its item list.
     */
    public static final Parcelable.Creator<BaseTranslationItem> CREATOR = new Parcelable.Creator<BaseTranslationItem>() {
        @Override
        public BaseTranslationItem createFromParcel(Parcel parcel) {
            return new BaseTranslationItem(parcel);
        }

        @Override
        public BaseTranslationItem[] newArray(int i) {
            return new BaseTranslationItem[i];
        }
    };
    boolean expanded = false;
    int itemType;

    @Override
    public int describeContents() {
        return 0;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return this.itemType;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    /**
     * Notifies bound views under property id 3; setItemType changes the type silently.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        notifyPropertyChanged(3);
    }

    BaseTranslationItem() {
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }

    protected BaseTranslationItem(Parcel parcel) {
    }
}
