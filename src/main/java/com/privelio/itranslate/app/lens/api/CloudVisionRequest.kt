/*
 * Builds the body for one image annotation call: a single request holding the image content and
 * one feature with the detection type and result limit.
 */
package com.privelio.itranslate.app.lens.api

import com.google.gson.annotations.Expose

class CloudVisionRequest(imageContent: String, detectionType: String, maxResults: Int) {
    @Expose
    val requests = listOf(Request(
            features = listOf(Feature(maxResults, detectionType)),
            image = Image(imageContent)
        ))

    data class Request(
            @Expose val features: List<Feature>,
            @Expose val image: Image
    )

    data class Feature(
            @Expose val maxResults: Int,
            @Expose val type: String
    )

    data class Image(
            @Expose val content: String
    )
}
