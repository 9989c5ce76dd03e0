/*
 * Holds retry settings for loading: three tries, 30 seconds, sequential by default.
 */
package com.applovin.appopen

import java.util.concurrent.TimeUnit

data class AppOpenManagerConfig(
    val retryCount: Int = 3,
    val retryInterval: Long = TimeUnit.SECONDS.toMillis(30),
    val mode: AppOpenRetryMode = AppOpenRetryMode.RetrySequential
)
