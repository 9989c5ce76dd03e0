/*
 * Models the parsed annotation response: one Response per request, each with optional lists of
 * text and label annotations. Text annotations carry a bounding polygon of vertices.
 * LabelAnnotation adds mutable dialect and translation fields in its class body.
 */
package com.privelio.itranslate.app.lens.api

import com.google.gson.annotations.Expose
import com.cynolor.translationkit.dialects.Dialect

data class CloudVisionResponse(
        @Expose val responses: List<Response>
) {
    data class Response(
            @Expose val textAnnotations: List<TextAnnotation>?,
            @Expose val labelAnnotations: List<LabelAnnotation>?
    )

    data class TextAnnotation(
            @Expose val locale: String?,
            @Expose val description: String,
            @Expose val boundingPoly: BoundingPoly
    )

    data class LabelAnnotation(
            @Expose val mid: String?,
            @Expose val description: String,
            @Expose val score: Float,
            @Expose val topicality: Float
    ) {
        /**
         * Properties in the class body are left out of equals, hashCode and copy, so two labels
         * that differ only in these fields compare equal.
         */
        var sourceDialect : Dialect?            = null
        var systemDialect : Dialect?            = null
        var sourceTranslatedDescription : String? = null
        var systemTranslatedDescription : String? = null
    }

    data class BoundingPoly(
            @Expose val vertices: List<Vertex>
    )

    data class Vertex(
            @Expose val x: Float = 0f,
            @Expose val y: Float = 0f
    )
}
