/*
 * Parses a JSON translation reply into a main translation, source and target language codes, and a
 * list of Meaning objects, or into an error message. parse chooses between these by the "error"
 * key. Only the translation string survives parcelling, so a rebuilt instance has no languages,
 * meanings, error or message.
 */
package com.privelio.itranslate.classes.entity.v2;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.privelio.itranslate.core.exception.TranslationException;
import com.privelio.itranslate.classes.util.EncodingProvider;

public class TranslateResponseV2 implements Parcelable {

	private static final String	TAG	= TranslateResponseV2.class.getName();

	private String translation;
	private String error;
	private String message;
	
	private String sourceLanguage;
	private String targetLanguage;
	
	/**
	 * Filled with Meaning objects, one per element of the "meanings" array in the reply. It stays
	 * null until a reply without an error is parsed.
	 */
	private List meanings;

	public TranslateResponseV2() {
	}
	
	/**
	 * Reads back only the translation, matching the single string that writeToParcel writes.
	 */
	public TranslateResponseV2(Parcel in) {
		this.translation = in.readString();
		
	}

	public final String getTranslation() {
		return translation;
	}

	/**
	 * JSON errors become a TranslationException carrying the parser message. An unsupported
	 * charset becomes TranslationException(107).
	 */
	public final void parse(String response) throws TranslationException {

		JSONObject jResultObject;
		try {
			jResultObject = new JSONObject(response);

			// getString throws when the key is absent, so a reply without "error" takes the
			// success path.
			try {
				this.error = jResultObject.getString("error");
			} catch (JSONException e) {
				this.error = null;
			}

			// A null or empty error selects success. Here "target", "source",
			// "maintranslation.text" and "meanings" are all required, and a missing one throws a
			// JSONException.
			if (this.error == null || this.error.length() == 0) {
				this.targetLanguage = jResultObject.getString("target");
				this.sourceLanguage = jResultObject.getString("source");
				
				this.translation = jResultObject
				.getJSONObject("maintranslation").getString(
						"text");
					
				// If the text holds a malformed escape, the exception is swallowed and the
				// undecoded text is kept.
				try {
					this.translation = URLDecoder.decode(this.translation, EncodingProvider
							.getEncoding().name());

					
				} catch (IllegalArgumentException ie) {
					ie.printStackTrace();
				}
				
				// A fresh list on each parse, so a second call replaces the earlier meanings
				// instead of adding to them.
				this.meanings = new ArrayList();
				
				JSONArray jMeanings = jResultObject.getJSONArray("meanings");
				
				for (int i=0; i<jMeanings.length(); i++){
					Meaning meaning = new Meaning();
					meaning.parse(jMeanings.getJSONObject(i));
					this.meanings.add(meaning);
				}
			
				
				
			} else {
				// Error path: "message" is required, and the translation, languages and meanings
				// are left unchanged.
				this.message = jResultObject.getString("message");
			}

		} catch (JSONException e) {
			e.printStackTrace();
			throw new TranslationException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw new TranslationException(107);
		}

	}

	public final List getMeanings() {
		return meanings;
	}

	public final void setTranslation(String translation) {
		this.translation = translation;
	}

	public final String getError() {
		return error;
	}

	public final String getMessage() {
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(this.translation);
	}
	
	public static final Parcelable.Creator CREATOR = new TranslateResponseV2Creator();

}
