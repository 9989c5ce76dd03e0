/*
 * Lists the app variants an install can identify itself as.
 */
package com.cynolor.foundationkit

enum class AppType {
    ITRANSLATE, ITRANSLATEVOICE, CONVERSE
}
