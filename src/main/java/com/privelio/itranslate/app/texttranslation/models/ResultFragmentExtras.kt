/*
 * Carries the input text, both dialect keys and a serialized translation result between screens as
 * a Parcelable, writing and reading its four strings by hand.
 */
package com.privelio.itranslate.app.texttranslation.models

import android.os.Parcel
import android.os.Parcelable

data class ResultFragmentExtras(
    val inputText: String,
    val inputDialectKey: String,
    val outputDialectKey: String,
    val serializedTextTranslationResult: String = ""
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in constructor order, and createFromParcel reads them back in that same
     * order, so both sides must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(inputText)
        dest.writeString(inputDialectKey)
        dest.writeString(outputDialectKey)
        dest.writeString(serializedTextTranslationResult)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultFragmentExtras> = object : Parcelable.Creator<ResultFragmentExtras> {
            override fun createFromParcel(p: Parcel): ResultFragmentExtras {
                // Each read string is asserted non-null.
                return ResultFragmentExtras(p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!)
            }

            override fun newArray(size: Int): Array<ResultFragmentExtras?> {
                return arrayOfNulls(size)
            }
        }
    }
}
