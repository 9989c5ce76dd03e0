/*
 * Compresses the bitmap to JPEG, Base64-encodes it into one request, posts it and parses the JSON
 * reply. The two recognizers differ only in the feature type they send and in how they read the
 * parsed reply, and every outcome reaches onCompletion as a Result.
 */
package com.privelio.itranslate.app.lens.api

import android.graphics.Bitmap
import android.graphics.PointF
import android.util.Base64
import com.google.gson.Gson
import com.cynolor.foundationkit.AppInfoProvider
import com.privelio.itranslate.app.lens.model.Polygon
import com.privelio.itranslate.app.lens.model.Word
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Named

/**
 * Posts the image to the lens host's annotate endpoint, asking for one feature per request.
 */
class LensApiService @Inject constructor(
    @Named("LensApiClientHostName") baseUrl: String,
    client: OkHttpClient,
    foundation: AppInfoProvider,
    scope: CoroutineScope
) : LensApiClient(client, baseUrl, foundation, scope) {

    private val annotatePath = "/v3/images:annotate"

    override internal fun recognizeText(bitmap: Bitmap, onCompletion: (Result<List<Word>>) -> Unit) {
        // Taken before the request so word vertices become fractions of the bitmap: a vertex at x
        // 320 on a 640-wide bitmap becomes 0.5.
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        // A reply with no responses or no text annotations yields an empty list.
        annotate(bitmap, "TEXT_DETECTION", onCompletion) { response ->
            // The first annotation spans the whole text; the words follow it.
            response.responses.firstOrNull()?.textAnnotations.orEmpty().drop(1).map { annotation ->
                Word(annotation.description, Polygon(annotation.boundingPoly.vertices.map { PointF(it.x / width, it.y / height) }))
            }
        }
    }

    override fun recognizeObjects(bitmap: Bitmap, onCompletion: (Result<List<CloudVisionResponse.LabelAnnotation>>) -> Unit) {
        // When several labels share a description, only the first is kept.
        annotate(bitmap, "LABEL_DETECTION", onCompletion) { response ->
            response.responses.firstOrNull()?.labelAnnotations.orEmpty().distinctBy { it.description }
        }
    }

    override fun cancelRequests() {
        cancelAll()
    }

    /**
     * Generic over T, so both features share encoding, posting and error handling while each
     * supplies its own reader.
     */
    private fun <T> annotate(bitmap: Bitmap, type: String, onCompletion: (Result<T>) -> Unit, read: (CloudVisionResponse) -> T) {
        try {
            val jpeg = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, jpeg)
            // NO_WRAP keeps the Base64 text free of line breaks inside the JSON.
            val request = CloudVisionRequest(Base64.encodeToString(jpeg.toByteArray(), Base64.NO_WRAP), type, 0)
            // runCatching turns a malformed body or a reader error into a failed Result instead of
            // throwing from the callback.
            post(annotatePath, Gson().toJson(request), emptyMap(), onSuccess = { body ->
                onCompletion(runCatching { read(Gson().fromJson(body.decodeToString(), CloudVisionResponse::class.java)) })
            }, onFailure = { onCompletion(Result.failure(it)) })
        } catch (exception: Exception) {
            // Failures while building or sending the request reach the caller through the same
            // callback.
            onCompletion(Result.failure(exception))
        }
    }
}
