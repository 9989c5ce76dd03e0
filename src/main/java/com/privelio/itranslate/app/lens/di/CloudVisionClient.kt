/*
 * Sends a bitmap to an image-annotation endpoint and turns the reply into label or text results.
 * Both public methods go through sendRequest, which JPEG-encodes the bitmap, puts it in base64
 * inside a CloudVisionRequest JSON body, posts it and parses the reply with Gson into
 * CloudVisionResponse. Callers get results and errors only through onCompletion, as a Result. Text
 * vertices are scaled to the bitmap size, and any element whose bounds contain another's is
 * dropped.
 */
package com.privelio.itranslate.app.lens.di

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Handler
import android.util.Base64
import com.google.gson.Gson
import com.cynolor.foundationkit.http.ApiClient
import com.cynolor.foundationkit.http.ApiClientDelegate
import com.privelio.itranslate.app.lens.segmentation.Polygon
import com.privelio.itranslate.app.lens.segmentation.TextElement
import com.cynolor.foundationkit.AppIdentifiers
import java.io.ByteArrayOutputStream
import javax.inject.Inject
import javax.inject.Named
import k.a0

open class CloudVisionClient(
    hostUrl: String,
    httpClient: a0,
    authenticationStore: ApiClientDelegate,
    appIdentifiers: AppIdentifiers,
    mainHandler: Handler
) : ApiClient(httpClient, hostUrl, authenticationStore, appIdentifiers, mainHandler) {

    /**
     * Injection constructor. Handler() with no arguments binds to the Looper of the thread that
     * runs the injection.
     */
    @Inject
    constructor(
        @Named("LensApiClientHostName") hostUrl: String,
        httpClient: a0,
        authenticationStore: ApiClientDelegate,
        appIdentifiers: AppIdentifiers,
    ): this(hostUrl, httpClient, authenticationStore, appIdentifiers, Handler())

    private val endpointPath = "/v3/images:annotate"

    enum class DetectionType(val value: String) {
        TEXT_DETECTION("TEXT_DETECTION"),
        LABEL_DETECTION("LABEL_DETECTION")
    }

    /**
     * Only the first response entry is read. Among labels with the same description the first is
     * kept, and a missing list gives an empty success.
     */
    fun detectLabels(bitmap: Bitmap, onCompletion: (Result<List<CloudVisionResponse.LabelAnnotation>>) -> Unit) {
        sendRequest(bitmap, DetectionType.LABEL_DETECTION, onSuccess = { response ->
            val labels = response
                .responses
                .firstOrNull()
                ?.labelAnnotations
                ?.distinctBy { it.description }
                ?: emptyList()

            onCompletion(Result.success(labels))
        }, onError = {
            onCompletion(Result.failure(it))
        })
    }

    fun detectText(bitmap: Bitmap, onCompletion: (Result<List<TextElement>>) -> Unit) {
        // The size is read before the request, so the scaling done later uses the size of the
        // bitmap that was sent.
        val size = PointF(bitmap.width.toFloat(), bitmap.height.toFloat())
        sendRequest(bitmap, DetectionType.TEXT_DETECTION, onSuccess = { response ->

            val textAnnotations = response.responses
                .firstOrNull()
                ?.textAnnotations
                ?: emptyList()

            onCompletion(Result.success(buildDetectedObjects(textAnnotations, size)))
        }, onError = {
            onCompletion(Result.failure(it))
        })
    }


    private fun sendRequest(
        bitmap: Bitmap,
        detectionType: DetectionType,
        onSuccess: (CloudVisionResponse) -> Unit,
        onError: (Exception) -> Unit
    ) {
        // The outer catch covers failures while building or posting the request. The inner catch
        // covers parsing and anything the success callback throws, result building included, and
        // sends these failures to onError.
        try {
            post(endpointPath,
                    buildRequestJson(bitmap, detectionType),
                    mapOf(),
                    onSuccess = { json ->
                        try {
                            val response = Gson().fromJson(json.decodeToString(), CloudVisionResponse::class.java)
                            onSuccess(response)
                        } catch (exception: Exception) {
                            onError(exception)
                        }
                    },
                    onError = onError)
        } catch (exception: Exception) {
            onError(exception)
        }
    }

    private fun buildRequestJson(bitmap: Bitmap, detectionType: DetectionType): String {
        // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
        val base64 = Base64.encodeToString(encodeJpeg(bitmap), Base64.NO_WRAP)

        return Gson().toJson(
                CloudVisionRequest(imageContent = base64,
                        detectionType = detectionType.value,
                        maxResults = 0))
    }

    private fun encodeJpeg(bitmap: Bitmap): ByteArray {
        val stream = ByteArrayOutputStream()
        // Quality 70 on the 0–100 scale gives a smaller upload at some loss of detail.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, stream)
        return stream.toByteArray()
    }

    // Vertices are normalized to the bitmap size.
    private fun buildDetectedObjects(textAnnotations: List<CloudVisionResponse.TextAnnotation>, size: PointF): List<TextElement> =
        removeOverlapping(
                textAnnotations.map { textAnnotation ->
                    val vertices = textAnnotation.boundingPoly!!.vertices!!.map { vertex ->
                        PointF(vertex.x / size.x, vertex.y / size.y)
                    }

                    // For an 800 by 600 bitmap, a vertex at (400, 150) becomes (0.5, 0.25) in this
                    // polygon.
                    TextElement(text = textAnnotation.description, boundary = Polygon(vertices))
                })

    // Drops every element whose bounds contain the bounds of another element.
    private fun removeOverlapping(textElements: List<TextElement>): List<TextElement> =
            textElements.filterIndexed(fun (index: Int, element: TextElement): Boolean {
                // Each element is compared with every other one, so the cost is quadratic. If A's
                // bounds contain B's, A is dropped, and B stays unless it contains some other
                // element.
                textElements.forEachIndexed { otherIndex, otherElement ->
                    if (index != otherIndex && element.bounds.contains(otherElement.bounds)) {
                        // The predicate is an anonymous fun, so this return leaves only the
                        // predicate and ends the inner loop early.
                        return false
                    }
                }

                return true
            })
}
