/*
 * History is a HistoryEntity that also carries savedId and reports whether it counts as stored. It
 * parcels the same six shared fields as Favorite, in the same order.
 */
package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class History extends HistoryEntity {

	/**
	 * Stays 0 until setSavedId is called, and it is not written to the Parcel.
	 */
	private long	savedId;

	public History() {
	}

	public History(Parcel in) {
		this.setId(in.readLong());
		this.setText(in.readString());
		this.setTranslation(in.readString());
		this.setSourceLanguage(in.readString());
		this.setTargetLanguage(in.readString());

		this.setDate((Date)in.readSerializable());
	}
	
	public final long getSavedId() {
		return savedId;
	}

	public final void setSavedId(long savedId) {
		this.savedId = savedId;
	}
	
	/**
	 * Any savedId of 0 or more counts as stored. Only negative values, such as -1, count as not
	 * stored.
	 */
	public final boolean isStored(){
		return this.savedId>-1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * savedId is not written, so a History rebuilt from this Parcel gets the default savedId of 0.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeLong(this.getId());
		out.writeString(this.getText());
		out.writeString(this.getTranslation());
		out.writeString(this.getSourceLanguage());
		out.writeString(this.getTargetLanguage());

		out.writeSerializable(this.getDate());
	}

	public static final Parcelable.Creator CREATOR = new HistoryCreator();
}
