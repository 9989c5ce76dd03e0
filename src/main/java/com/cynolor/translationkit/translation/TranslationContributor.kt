/*
 * Sends a user's correction of a translation to the API: the extension rejects an empty
 * correction, attaches it to the target's contribution, serializes the result with the client's
 * textParser and posts the payload to /contributions. Validation, serialization and posting errors
 * all reach the same onError.
 */
package com.cynolor.translationkit.translation

private fun postContribution(
    api: TranslationApiClient,
    payload: String,
    onCompletion: () -> Unit,
    onError: (Exception) -> Unit
) {
    try {
        api.post("/contributions", payload, mapOf(), { onCompletion() }, onError)
    } catch (error: Exception) {
        onError(error)
    }
}

fun TranslationApiClient.contribution(
    correction: String,
    translation: TextTranslationResult,
    onCompletion: () -> Unit,
    onError: (Exception) -> Unit
) {
    if (correction.isEmpty()) {
        onError(Exception("Correction or translation target is empty"))
        return
    }

    val updatedResult = attachContribution(this, correction, translation)

    textParser.serialize(
        updatedResult,
        { payload -> postContribution(this, payload, onCompletion, onError) },
        onError
    )
}

private fun attachContribution(
    api: TranslationApiClient,
    correction: String,
    result: TextTranslationResult
): TextTranslationResult {
    var target = result.target

    // Only a missing contribution is replaced by a new one with an empty first field; an existing
    // one receives the text through setText.
    if (target.contribution == null) {
        target = target.copy(contribution = TextTranslation.Contribution("", correction))
    } else {
        target.contribution?.setText(correction)
    }

    return result.copy(target = target)
}
