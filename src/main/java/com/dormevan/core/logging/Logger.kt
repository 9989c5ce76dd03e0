package com.dormevan.core.logging

/** Log output of the dormevan libraries; see [log]. */
interface Logger {
    enum class Level { VERBOSE, DEBUG, INFO, WARNING, ERROR }
}
