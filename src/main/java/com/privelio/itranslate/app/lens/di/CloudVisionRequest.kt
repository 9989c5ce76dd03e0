/*
 * Models the annotate request body: one request holding one feature and the base64 image. The
 * constructor parameters are not properties, so only requests is stored, and the arguments reach
 * the JSON only through it.
 */
package com.privelio.itranslate.app.lens.di

import com.google.gson.annotations.Expose

class CloudVisionRequest(
    imageContent: String,
    detectionType: String,
    maxResults: Int
) {
    data class Request(
        @Expose private val features: List<Feature>,
        @Expose private val image: Image
    )

    data class Feature(
        @Expose private val maxResults: Int,
        @Expose private val type: String
    )

    data class Image(
        @Expose private val content: String
    )

    @Expose
    private val requests: List<Request> = listOf(
        Request(
            features = listOf(Feature(maxResults = maxResults, type = detectionType)),
            image = Image(content = imageContent)
        )
    )
}
