package com.privelio.itranslate.app.ads

/**
 * Possible errors that forces Pubnative SDK to error when the banner cannot get loaded.
 */
enum class PubnativeAdErrorCode {
    /**
     * Unknown error
     */
    UNKNOWN,
    /**
     * Client made a bad request to server
     */
    BAD_REQUEST,
    /**
     * Connection error
     */
    NETWORK_ERROR,
    /**
     * Not ads available to show
     */
    NO_INVENTORY
}
