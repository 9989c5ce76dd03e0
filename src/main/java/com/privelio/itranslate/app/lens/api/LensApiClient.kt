package com.privelio.itranslate.app.lens.api

import android.graphics.Bitmap
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.http.ApiClient
import com.privelio.itranslate.app.lens.model.Word
import kotlinx.coroutines.CoroutineScope
import okhttp3.OkHttpClient

/**
 * Recognition requests of the lens screen: the words in an image, or the objects it shows.
 * Vertices of the words are normalized to the size of the bitmap sent.
 */
abstract class LensApiClient(
    client: OkHttpClient,
    baseUrl: String,
    foundation: AppInfoProvider,
    scope: CoroutineScope
) : ApiClient(client, baseUrl, foundation, scope) {

    internal abstract fun recognizeText(bitmap: Bitmap, onCompletion: (Result<List<Word>>) -> Unit)

    abstract fun recognizeObjects(bitmap: Bitmap, onCompletion: (Result<List<CloudVisionResponse.LabelAnnotation>>) -> Unit)

    abstract fun cancelRequests()
}
