package com.brivirel.am4.configuration

/**
 * Hands the purposes the user's active purchases unlock to the in-app messages module (AM4).
 */
object Am4PurposesHandler {
    @Volatile
    var purposes: List<String> = emptyList()
        private set

    fun handle(purposes: List<String>) {
        this.purposes = purposes
    }
}
