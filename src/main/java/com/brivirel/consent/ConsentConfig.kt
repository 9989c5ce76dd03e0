/*
 * Immutable pair of a consent app id and URL that ConsentConfigBuilder.build produces.
 */
package com.brivirel.consent

data class ConsentConfig(
    val appId: String,
    val url: String
)
