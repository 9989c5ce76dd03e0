/*
 * A value holder for translator settings, with equality checked field by field on path type, api
 * key, input type and premium flag.
 */
package com.cynolor.translationkit.translation

class TranslatorConfiguration(
	val type: TranslationPath,
	val apiKey: String,
	val input: Translation.InputType,
	val premium: Boolean
) {

	override fun equals(other: Any?): Boolean {
		return when {
			other !is TranslatorConfiguration -> return false
			other === this -> return true
			else -> {
				when {
					type != other.type       -> return false
					apiKey != other.apiKey   -> return false
					input != other.input     -> return false
					premium != other.premium -> return false

                    else -> return true
				}
			}
		}
	}

	/**
	 * Combines the same four fields as equals, with factor 31 and in the same order, so equal
	 * configurations hash alike.
	 */
	override fun hashCode(): Int {
		var result = type.hashCode()
		result = 31 * result + apiKey.hashCode()
		result = 31 * result + input.hashCode()
		result = 31 * result + premium.hashCode()
		return result
	}

	override fun toString(): String {
		return "TranslatorConfiguration(type=$type, apiKey=$apiKey, input=$input, premium=$premium)"
	}
}
