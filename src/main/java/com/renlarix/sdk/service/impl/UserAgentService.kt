/*
 * Fetches the WebView user agent on the IO scheduler, turns errors into an empty string, and hands
 * the value back on the main scheduler. The value is stored in userAgent and reported through
 * completeAction, and resetImpl clears it.
 */
package com.renlarix.sdk.service.impl

import com.renlarix.sdk.AppLifecycleHelper
import com.renlarix.sdk.Utils
import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.ErrorResult
import com.renlarix.sdk.exception.SuccessResult
import com.renlarix.sdk.rx.flow
import com.renlarix.sdk.service.RenlaRixService

object UserAgentService : RenlaRixService() {
    @JvmStatic
    var userAgent: String = ""
        private set

    override fun initServiceImpl(completeAction: (RenlaRixService, Boolean) -> Unit) {
        val userAgentFlow = flow<String> {
            // A null user agent from Utils becomes an empty string, so the first result is never
            // null.
            emit(SuccessResult(Utils.getWebViewUserAgent(AppLifecycleHelper.getGlobalContext()) ?: ""))
        }

        // Read the user agent on the IO scheduler
        val webViewUserAgent = flow<String> {
            runOnScheduler(Schedulers.IO) {
                userAgentFlow.collect { emit(it) }
            }
        }

        // Any error falls back to an empty user agent
        val safeUserAgent = flow<String> {
            webViewUserAgent.collect {
                when (it) {
                    is ErrorResult -> emit(SuccessResult(""))
                    is SuccessResult -> emit(it)
                }
            }
        }

        // Deliver the result on the main scheduler
        flow<String> {
            safeUserAgent.collect { value ->
                runOnScheduler(Schedulers.MAIN) {
                    emit(value)
                }
            }
        }.collect {
            // completeAction runs only for a SuccessResult, and then always with true.
            if (it is SuccessResult) {
                userAgent = it.value
                completeAction(UserAgentService, true)
            }
        }
    }

    override fun resetImpl() {
        userAgent = ""
    }
}
