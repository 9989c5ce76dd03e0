package com.dormevan.core.coroutines

/** The dispatcher providers to pick from. */
object DispatcherProviders {
    /** The global Dispatchers. */
    val Default: DispatcherProvider = DefaultDispatchers.instance
}
