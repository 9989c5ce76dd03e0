/*
 * Closed set of backend targets; Production is the only one, and it supplies the fixed base URL.
 */
package com.dormevan.spidersense.domain.network.entities

internal sealed class NetworkEndpoint {
    abstract val url: String

    object Production : NetworkEndpoint() {
        override val url: String = "https://debug-events.example"
    }
}
