package com.dormevan.injet.utils

/** Whether the web apps run in debug mode (their web views can then be inspected). */
object DebugUtils {
    @Volatile
    var isEnabled: Boolean = false
        private set

    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
