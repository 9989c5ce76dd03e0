package com.brivirel.bigfoot.configuration

/**
 * Filled only inside BigFootConfigBuilder.api, which copies back just submitUrl.
 */
class BigFootApiBuilder {
    /**
     * The api url to submit events to
     */
    var submitUrl: String? = null
}
