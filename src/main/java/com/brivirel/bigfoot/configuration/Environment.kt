/*
 * Two deployment environments; environmentName lowercases the constant with a fixed English
 * locale.
 */
package com.brivirel.bigfoot.configuration

import java.util.Locale

enum class Environment {
    PRODUCTION,
    DEVELOPMENT,
    ;

    fun environmentName(): String =
        name.lowercase(Locale.ENGLISH)
}
