/*
 * A request body whose source side repeats the data and source dialect, while its target side
 * carries only the target dialect.
 */
package com.cynolor.translationkit.translation

import com.google.gson.annotations.Expose
import com.cynolor.translationkit.dialects.Dialect

/**
 * Multipart translation request; only [source] and [target] are serialized.
 */
data class MultipartTranslationRequest(
	val data: Map<String, String>,
	val sourceDialect: Dialect,
	val targetDialect: Dialect
) {
	/**
	 * Built once, when the request is constructed.
	 */
	@Expose
	val source = Source(data, sourceDialect)

	@Expose
	val target = Target(targetDialect)

	data class Source(
		@Expose
		val data: Map<String, String>,
		@Expose
		val dialect: Dialect
	)

	data class Target(
		@Expose
		val dialect: Dialect
	)
}
