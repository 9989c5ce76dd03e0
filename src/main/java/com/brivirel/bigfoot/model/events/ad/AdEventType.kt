/*
 * Describes ad lifecycle events as a closed set, each tagged with a fixed name; most variants
 * carry the network name, while errors carry a code and info text.
 */
package com.brivirel.bigfoot.model.events.ad

sealed class AdEventType(val name: kotlin.String) {
    data object Request: AdEventType("request")
    data class Impression(val network: String): AdEventType("impression")
    data class Error(val info: ErrorInfo) : AdEventType("error") {
        data class ErrorInfo(
            val code: kotlin.Int,
            val info: kotlin.String
        )
    }

    data class Click(val network: String) : AdEventType("click")

    data class Close(val network: String) : AdEventType("close")
}
