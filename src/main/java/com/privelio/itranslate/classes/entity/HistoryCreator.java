package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a History back from a parcel through its parcel constructor (the CREATOR that History names).
 */
public final class HistoryCreator implements Parcelable.Creator<History> {

	@Override
	public History createFromParcel(Parcel in) {
		return new History(in);
	}

	@Override
	public History[] newArray(int size) {
		return new History[size];
	}
}
