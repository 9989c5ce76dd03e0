/*
 * Requests an Amazon bid for the size a subclass supplies and passes the response, or null, to a
 * callback. loadKeywords checks the subclass's enable flag and slot, then runs receivePayload on
 * an IO coroutine. receivePayload suspends until the SDK callback resumes it, and the result is
 * delivered on the main thread.
 */
package com.brivirel.ads.bidding

import android.text.TextUtils
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.brivirel.ads.OptimizerLog
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

abstract class AmazonBiddingLoader {

    abstract val amazonBiddingSlot: String?

    abstract fun getSize(): DTBAdSize

    abstract fun isAmazonBiddingEnabled(): Boolean

    /**
     * SupervisorJob keeps one failed request from cancelling the scope for later requests.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun getKeyWords(onReceived: (DTBAdResponse?) -> Unit) {
        OptimizerLog.d(LOG_TAG, "Try to load keywords")
        loadKeywords(onReceived)
    }

    private fun loadKeywords(onReceived: (DTBAdResponse?) -> Unit) {
        if (isAmazonBiddingEnabled() && !TextUtils.isEmpty(amazonBiddingSlot)) {
            scope.launch {
                // Failures while loading or delivering the payload are swallowed
                runCatching {
                    val payload = receivePayload()
                    withContext(Dispatchers.Main) { onReceived(payload) }
                }
            }
        } else {
            OptimizerLog.w(LOG_TAG, "Keys can't be loaded - not enabled")
            // On this path the callback runs at once on the caller's thread, unlike the
            // main-thread delivery above.
            onReceived(null)
        }
    }

    /**
     * Turns the SDK callback into a suspend call: a failure resumes with null, so callers get null
     * both when bidding is off and when no bid comes back.
     */
    private suspend fun receivePayload() = suspendCancellableCoroutine<DTBAdResponse?> { continuation ->
        val adRequest = DTBAdRequest()
        adRequest.setSizes(getSize())
        adRequest.loadAd(object : DTBAdCallback {
            override fun onFailure(adError: AdError) {
                val errorCode = adError.code
                val message = adError.message

                OptimizerLog.d(LOG_TAG, "DTBAdCallback onFailure, code:$errorCode, msg:$message")
                // The isActive guard avoids resuming a continuation that was cancelled or already
                // resumed, which would throw.
                if (continuation.isActive) {
                    continuation.resume(null)
                }
            }

            override fun onSuccess(dtbAdResponse: DTBAdResponse) {
                OptimizerLog.d(LOG_TAG, "DTBAdCallback onSuccess: $dtbAdResponse")
                if (continuation.isActive) {
                    continuation.resume(dtbAdResponse)
                }
            }
        })
    }

    companion object {
        const val LOG_TAG = "AmazonBidding"
    }
}
