package com.applovin.appopen

/**
 * Defines the retry mode.
 */
enum class AppOpenRetryMode {
    RetrySequential,
    RetryInInterval
}
