/*
 * Submits a user's correction to a translation. The correction is placed into the target's
 * contribution, the result is turned into JSON by the translator's textParser, and the JSON is
 * posted to /contributions. Failures at each stage go to onError: an empty correction, the
 * serializer's own error path, and an exception or failure from the post. On success onCompletion
 * is called and the response bytes are ignored.
 */
package com.cynolor.translationkit.translation

internal fun HttpTranslator.submitCorrection(correction: String,
                                    translation: TextTranslationResult,
                                    onCompletion: () -> Unit,
                                    onError: (Exception) -> Unit) {
    // Only the correction is checked here, and an empty one stops before any JSON or network work.
    if (correction.isEmpty()) {
        onError(Exception("Correction or translation target is empty"))
        return
    }
    val result = withCorrection(correction, translation)
    val onSuccess: (String) -> Unit = { postPayload(it, onCompletion, onError) }

    textParser.toJson(result, onSuccess, onError)
}

private fun HttpTranslator.postPayload(payload: String,
                                       onCompletion: () -> Unit,
                                       onError: (Exception) -> Unit) {

    val onComp	= { _: ByteArray    ->  onCompletion() }

	try {
		post("/contributions", payload, mapOf(), onSuccess = onComp, onFailure = onError)
	} catch (e: Exception) {
		onError(e)
	}
}

private fun HttpTranslator.withCorrection(correction: String,
                                          translation: TextTranslationResult): TextTranslationResult {
    var target = translation.target
    // With no contribution, a new one is made with an empty first value. Otherwise the existing
    // contribution object, which the passed-in translation also references, has its text
    // overwritten in place.
    if (target.contribution == null)	target = target.copy(contribution = TextTranslation.Contribution("", correction))
	else								target.contribution?.text = correction

    return translation.copy(target = target)
}
