/*
 * Abstract base holding the fields shared by History and Favorite: id, source text, translation,
 * both language codes and a date. Every accessor is final, so subclasses reuse them as they are.
 * Each subclass writes its own Parcel code for these fields.
 */
package com.privelio.itranslate.classes.entity;

import android.os.Parcelable;

import java.util.Date;

public abstract class HistoryEntity implements Parcelable {

	/**
	 * Written to Parcels with writeLong, so the full 64-bit value is kept.
	 */
	private long	id;
	private String	text;
	private String	translation;

	private String	sourceLanguage;
	private String	targetLanguage;

	/**
	 * Parcelled with writeSerializable and cast back to Date when read, so null is carried as
	 * null.
	 */
	private Date date;

	public final void setText(String text) {
		this.text = text;
	}

	public final void setDate(Date date) {
		this.date = date;
	}

	public final void setId(long id) {
		this.id = id;
	}

	public final void setTranslation(String translation) {
		this.translation = translation;
	}

	public final long getId() {
		return id;
	}

	public final void setSourceLanguage(String sourceLanguage) {
		this.sourceLanguage = sourceLanguage;
	}

	public final String getText() {
		return text;
	}

	public final void setTargetLanguage(String targetLanguage) {
		this.targetLanguage = targetLanguage;
	}

	public final String getTranslation() {
		return translation;
	}

	public final String getSourceLanguage() {
		return sourceLanguage;
	}

	public final String getTargetLanguage() {
		return targetLanguage;
	}

	public final Date getDate() {
		return date;
	}

}
