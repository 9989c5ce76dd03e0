/*
 * Parcelable holder for a looked-up word and its list of entries, flattened to a Parcel and
 * rebuilt from one in the same order: the word string first, then the list.
 */
package com.privelio.itranslate.classes.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DictionaryResponse implements Parcelable {

	private String	word;
	private List entries;
	
	public DictionaryResponse() {
	}
	
	public DictionaryResponse(Parcel in) {
		this.word = in.readString();
		
		if (entries == null) {
			entries = new ArrayList();
		}
		
		// readList appends into the given list, so a list instance has to exist before this call.
		in.readList(entries, List.class.getClassLoader());
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeString(word);
		out.writeList(entries);
	}
	
	public static final Parcelable.Creator CREATOR = new DictionaryResponseCreator();

	
}
