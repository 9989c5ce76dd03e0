/*
 * Connectivity change states; each name becomes the connection event's name.
 */
package com.brivirel.bigfoot.model.events

sealed class InternetState(val name: String) {

    class Appeared : InternetState("appeared")

    class Disappeared : InternetState("disappeared")

}
