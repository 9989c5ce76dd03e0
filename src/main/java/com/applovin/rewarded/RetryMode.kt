package com.applovin.rewarded

/**
 * Defines the retry mode.
 */
enum class RetryMode {
    RetrySequential,
    RetryInInterval
}
