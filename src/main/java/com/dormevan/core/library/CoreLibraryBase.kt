package com.dormevan.core.library

/**
 * Base of a library's factory: the library is built once, by the first caller, and that instance
 * is handed to every later caller.
 */
abstract class CoreLibraryBase {
    @Volatile
    private var instance: Any? = null

    fun getOrCreate(create: () -> Any): Any =
        instance ?: synchronized(this) { instance ?: create().also { instance = it } }
}
