/*
 * Holds retry settings, defaulting to three retries, 30000 interval, sequential mode.
 */
package com.applovin.rewarded

data class RewardedVideoManagerConfig(
    val retryCount: Int = 3,
    val retryInterval: Long = 30000L,
    val mode: RetryMode = RetryMode.RetrySequential
)
