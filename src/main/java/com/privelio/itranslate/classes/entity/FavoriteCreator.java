package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a Favorite back from a parcel through its parcel constructor (the CREATOR that Favorite names).
 */
public final class FavoriteCreator implements Parcelable.Creator<Favorite> {

	@Override
	public Favorite createFromParcel(Parcel in) {
		return new Favorite(in);
	}

	@Override
	public Favorite[] newArray(int size) {
		return new Favorite[size];
	}
}
