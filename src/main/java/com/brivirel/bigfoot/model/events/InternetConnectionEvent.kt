/*
 * An INTERNET_CONNECTION event named after the state, carrying no data.
 */
package com.brivirel.bigfoot.model.events

class InternetConnectionEvent(
    val state: InternetState
) : BigFootEvent(state.name) {

    override val type: BigFootEventType = BigFootEventType.INTERNET_CONNECTION

}
