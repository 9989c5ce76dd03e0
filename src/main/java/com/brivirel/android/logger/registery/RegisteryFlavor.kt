/*
 * String identifiers that logger consumers return from provideRegisteryFlavor to name themselves.
 */
package com.brivirel.android.logger.registery

enum class RegisteryFlavor(val value: String) {
    FIREBASE("FIREBASE"),
    ADJUST("ADJUST"),
    AMPLITUDE("AMPLITUDE")
}
