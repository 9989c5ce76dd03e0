/*
 * Parses a JSON settings reply into message fields and an adRoute value, and records whether the
 * message part was read. Each string value is URL-decoded with the shared EncodingProvider
 * charset. Only action, button, deliveryDate and title go through the Parcel, in that order. After
 * rebuilding from a Parcel, body, adRoute and success keep their defaults.
 */
package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import com.privelio.itranslate.core.exception.TranslationException;
import com.privelio.itranslate.classes.util.EncodingProvider;
import com.privelio.itranslate.classes.util.Log;

public class SettingsResponse implements Parcelable {

	private static final String TAG = SettingsResponse.class.getName();
	
	/**
	 * Read from the top-level object, not from "message". It is still decoded when "message" is
	 * missing.
	 */
	private String	adRoute;
	
	private String	body;
	private String	title;
	private String	deliveryDate;
	
	private String	action;
	private String	button;

	/**
	 * Set to true only after the "message" object is found. It is set back to false by the catch
	 * branches below.
	 */
	private boolean	success;

	public SettingsResponse() {
	}

	/**
	 * Restores only the four fields that writeToParcel writes, and in the same order.
	 */
	public SettingsResponse(Parcel in) {

		this.action = in.readString();
		this.button = in.readString();
		this.deliveryDate = in.readString();
		this.title = in.readString();
		
	}

	public final String getBody() {
		return body;
	}

	/**
	 * A JSON syntax error or an unsupported charset ends in a TranslationException. Any other
	 * failure only clears success and returns, leaving the fields filled up to that point.
	 */
	public final void parse(String response) throws TranslationException {
		Log.debug(TAG, "parseResponse");

		try {
			JSONObject jResultObject;
			jResultObject = new JSONObject(response);

			// A missing "message" object is not fatal here. success becomes false, and parsing
			// carries on to adRoute.
			try {
				JSONObject jMessageObject = jResultObject
						.getJSONObject("message");

				// Set before decoding. A decode failure below still ends in the outer catch, which
				// sets it false again.
				this.success = true;

				// optString returns an empty string for a missing key, so an absent field becomes
				// "" rather than null.
				this.body = URLDecoder.decode(jMessageObject.optString("body"),
						EncodingProvider.getEncoding().name());
				this.action = URLDecoder.decode(jMessageObject
						.optString("action"), EncodingProvider.getEncoding().name());
				this.button = URLDecoder.decode(
						jMessageObject.optString("button"), EncodingProvider
								.getEncoding().name());
				this.title = URLDecoder.decode(jMessageObject.optString("title"), 
						EncodingProvider.getEncoding().name());
				this.deliveryDate = URLDecoder.decode(
						jMessageObject.optString("deliverydate"),
						EncodingProvider.getEncoding().name());
			} catch (JSONException e) {
				 this.success = false;
			}

			this.adRoute = URLDecoder.decode(jResultObject.optString("adroute"),
					EncodingProvider.getEncoding().name());
			
		} catch (JSONException e) {
			this.success = false;
			throw new TranslationException(e.getMessage());
		} catch (UnsupportedEncodingException e) {
			throw new TranslationException(107);
		} catch (Exception e) {
			// Catches, for example, the IllegalArgumentException that URLDecoder throws for a
			// malformed escape such as "%zz". The fields decoded before it stay set.
			this.success = false;
		}

	}

	public final String getAction() {
		return action;
	}

	public final String getButton() {
		return button;
	}

	public final String getTitle() {
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final boolean isSuccess() {
		return success;
	}

	public final String getDeliveryDate() {
		return deliveryDate;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {

		out.writeString(action);
		out.writeString(button);
		out.writeString(deliveryDate);
		out.writeString(title);

	}

	public static final Parcelable.Creator CREATOR = new SettingsResponseCreator();

}
