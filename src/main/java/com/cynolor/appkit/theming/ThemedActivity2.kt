package com.cynolor.appkit.theming

/**
 * The name some screens use for [ThemedActivity].
 */
typealias ThemedActivity2 = ThemedActivity
