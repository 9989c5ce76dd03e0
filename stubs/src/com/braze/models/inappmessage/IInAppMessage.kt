// Stand-in for the Braze engagement SDK: an in-app message of a campaign, with its key-value extras.
package com.braze.models.inappmessage

interface IInAppMessage {
    val extras: Map<String, String>

    fun logImpression(): Boolean
}
