/*
 * Gson target for the annotate reply. Nullable fields stay null when the JSON leaves them out.
 * Vertex gets 0 for a missing coordinate because every parameter has a default, which gives Kotlin
 * a no-argument constructor that Gson can call.
 */
package com.privelio.itranslate.app.lens.di

import com.google.gson.annotations.Expose
import com.cynolor.translationkit.dialects.Dialect

data class CloudVisionResponse(@Expose var responses: List<Response>) {

  data class Response(@Expose var textAnnotations: List<TextAnnotation>? = null,
                      @Expose var labelAnnotations: List<LabelAnnotation>? = null)

  data class TextAnnotation(@Expose var locale: String?,
                            @Expose var description: String?,
                            @Expose var boundingPoly: BoundingPoly?)

  data class LabelAnnotation(@Expose var mid: String?,
                             @Expose var description: String?,
                             @Expose var score: Float,
                             @Expose var topicality: Float) {
    /**
     * Because these fields are declared in the class body, they are left out of equals, hashCode,
     * copy and toString. The client does not set them.
     */
    var translation: String? = null
    var source: String? = null
    var translationDialect: Dialect? = null
    var sourceDialect: Dialect? = null
  }

  data class BoundingPoly(@Expose var vertices: List<Vertex>?)

  data class Vertex(@Expose val x: Float = 0f,
                    @Expose val y: Float = 0f)

}
