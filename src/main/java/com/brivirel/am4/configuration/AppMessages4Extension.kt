package com.brivirel.am4.configuration

/**
 * Hands attribution facts to the in-app messages module (AM4), which targets its messages by them.
 */
object AppMessages4Extension {
    /**
     * The Adjust campaign the install came from, as last reported; null or empty for organic installs.
     */
    @Volatile
    var adjustCampaign: String? = null
}
