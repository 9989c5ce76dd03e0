package com.applovin.rewarded

/**
 * Outcome of one rewarded video request, as reported in RequestRewardedVideoEvent.
 */
enum class RequestResult {
    Loaded,
    Failed
}
