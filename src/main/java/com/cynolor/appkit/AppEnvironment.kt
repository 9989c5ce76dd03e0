package com.cynolor.appkit

import at.nk.tools.iTranslate.BuildConfig

/**
 * The kind of build the app runs as, read from the app's generated BuildConfig.
 */
object AppEnvironment {

    @JvmStatic
    fun isDebug(): Boolean = BuildConfig.DEBUG

    @JvmStatic
    fun isReleaseBuild(): Boolean = !BuildConfig.DEBUG
}
