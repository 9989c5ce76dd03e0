/*
 * Holds one translation: its input and output language keys and texts, a response string, and an
 * optional id and creation date. An entry is built either from plain values or by copying the
 * fields of a FavoriteRecord or TextRecord. Each constructor keeps at most one of those two
 * records, and both record getters return null for an entry built from plain values.
 */
package com.privelio.itranslate.app.model;

import com.privelio.itranslate.app.favorite.FavoriteRecord;
import com.privelio.itranslate.app.text.TextRecord;

import java.util.Date;

public class HistoryEntry {

	private String mInputLanguageKey;
	private String mInputText;
	private String mOutputLanguageKey;
	private String mOutputText;
	private String mResponse;
	
	private Long mId;
	private Date mCreated;
	
	private FavoriteRecord mFavoriteRecord;
	private TextRecord mTextRecord;

	public HistoryEntry(String fromLanguageKey, String fromText,
			String toLanguageKey, String toText, String response) {
		// An entry made from plain values has no id or creation date, so both stay null.
		this(null, fromLanguageKey, fromText, toLanguageKey, toText, null,
				response);
	}

	public HistoryEntry(FavoriteRecord record) {
		// A null record throws NullPointerException here, before any field is set.
		this(record.getId(), record.getInputLanguageKey(), record.getInputText(),
				record.getOutputLanguageKey(), record.getOutputText(),
				record.getCreated(), record.getResponse());

		// Assigned after delegation because the this(...) call must come first.
		mFavoriteRecord = record;
	}
	
	public HistoryEntry(TextRecord record) {
		this(record.getId(), record.getInputLanguageKey(), record.getInputText(),
				record.getOutputLanguageKey(), record.getOutputText(),
				record.getCreated(), record.getResponse());

		mTextRecord = record;
	}

	/**
	 * Every other constructor ends here; this one leaves both record fields null.
	 */
	public HistoryEntry(Long id, String fromLanguageKey, String fromText,
			String toLanguageKey, String toText, Date created, String response) {
		mInputLanguageKey = fromLanguageKey;
		mInputText = fromText;
		mOutputLanguageKey = toLanguageKey;
		mOutputText = toText;
		mResponse = response;
		
		mId = id;
		mCreated = created;
	}

	public Long getID() {
		return mId;
	}

	public Date getCreated() {
		return mCreated;
	}

	public String getInputLanguageKey() {
		return mInputLanguageKey;
	}

	public String getInputText() {
		return mInputText;
	}

	public String getOutputLanguageKey() {
		return mOutputLanguageKey;
	}

	public String getOutputText() {
		return mOutputText;
	}

	public String getResponse() {
		return mResponse;
	}
	
	public FavoriteRecord getFavoriteRecord() {
		return mFavoriteRecord;
	}
	
	public TextRecord getTextRecord() {
		return mTextRecord;
	}
}
