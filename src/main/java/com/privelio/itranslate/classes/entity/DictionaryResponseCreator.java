package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a DictionaryResponse back from a parcel through its parcel constructor (the CREATOR that DictionaryResponse names).
 */
public final class DictionaryResponseCreator implements Parcelable.Creator<DictionaryResponse> {

	@Override
	public DictionaryResponse createFromParcel(Parcel in) {
		return new DictionaryResponse(in);
	}

	@Override
	public DictionaryResponse[] newArray(int size) {
		return new DictionaryResponse[size];
	}
}
