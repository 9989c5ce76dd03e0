/*
 * Favorite is a HistoryEntity that can be built empty, from a Parcel, or by copying a History. It
 * writes id, text, translation, source language, target language and date in that order, and its
 * Parcel constructor reads them back in exactly that order.
 */
package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Favorite extends HistoryEntity {

	public Favorite(){ }
	
	/**
	 * The read order must match writeToParcel field for field, or values land in the wrong
	 * setters.
	 */
	public Favorite(Parcel in) {
		super();
		
		this.setId(in.readLong());
		this.setText(in.readString());
		this.setTranslation(in.readString());
		this.setSourceLanguage(in.readString());
		this.setTargetLanguage(in.readString());
		this.setDate((Date)in.readSerializable());
		
	}
	
	/**
	 * Copies the six shared fields from the History; History's savedId has no counterpart here and
	 * is dropped.
	 */
	public Favorite(History history){
		this.setId(history.getId());
		this.setText(history.getText());
		this.setTranslation(history.getTranslation());
		this.setSourceLanguage(history.getSourceLanguage());
		this.setTargetLanguage(history.getTargetLanguage());
		this.setDate(history.getDate());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeLong(this.getId());
		out.writeString(this.getText());
		out.writeString(this.getTranslation());
		out.writeString(this.getSourceLanguage());
		out.writeString(this.getTargetLanguage());
		
		out.writeSerializable(this.getDate());
	}
	
    public static final Parcelable.Creator CREATOR = new FavoriteCreator();
	
	
}
