package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads a SettingsResponse back from a parcel through its parcel constructor (the CREATOR that SettingsResponse names).
 */
public final class SettingsResponseCreator implements Parcelable.Creator<SettingsResponse> {

	@Override
	public SettingsResponse createFromParcel(Parcel in) {
		return new SettingsResponse(in);
	}

	@Override
	public SettingsResponse[] newArray(int size) {
		return new SettingsResponse[size];
	}
}
