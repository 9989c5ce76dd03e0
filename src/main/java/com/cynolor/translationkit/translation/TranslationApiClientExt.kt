package com.cynolor.translationkit.translation

/**
 * Contribute a specific correction to a translation to the API.
 *
 * @param correction The correction to be valued
 * @param translation The translation to be corrected
 * @param onCompletion Function to be called after the contribution has completed successfully
 * @param onError Function to be called upon error
 */
fun TranslationApiClient.contributeCorrection(
        correction: String,
        translation: TextTranslationResult,
        onCompletion: () -> Unit,
        onError: (Exception) -> Unit) {
    // Only the correction is checked here. An empty correction never reaches serialization or the
    // network.
    if (correction.isEmpty()) {
        onError(Exception("Correction or translation target is empty"))
    } else {
        textParser.toJson(
                withContribution(correction, translation), {
            postContribution(it, onCompletion, onError)
        }, {
            onError(it)
        })
    }
}

// / Adds a contribution to an otherwise normal translation result
private fun TranslationApiClient.withContribution(correction: String, translation: TextTranslationResult): TextTranslationResult {
    // in this context we can safely expect a TextTranslation
    var target = translation.target

    // Without a contribution, a new one is created with an empty previousTranslation. Otherwise
    // a new contribution keeps the existing previousTranslation and carries the correction.
    if (target.contribution == null) {
        target = target.copy(contribution = TextTranslation.Contribution(previousTranslation = "", contribution = correction))
    } else {
        target = target.copy(contribution = TextTranslation.Contribution(previousTranslation = target.contribution?.previousTranslation ?: "", contribution = correction))
    }

    return translation.copy(target = target)
}


// / Send a translation contribution HTTP Post request to the api backend
private fun TranslationApiClient.postContribution(
        json: String, onSuccess: () -> Unit,
        onFailure: (Exception) -> Unit) {
    // Exceptions thrown while post runs are routed to onFailure.
    try {
        // Sends no headers, so no API-Key goes with contributions. The response body is ignored.
        post(
                path = "/contributions",
                payload = json,
                headers = emptyMap(),
                onSuccess = { onSuccess() },
                onFailure = onFailure
        )
    } catch (error: Exception) {
        onFailure(error)
    }
}
