/*
 * Gives the page the language text that a subclass resolves.
 */
package com.dormevan.injet.module

import com.dormevan.core.functional.Result
import com.dormevan.injet.webbridge.NativeFunctionRegistry
import kotlinx.coroutines.runBlocking

/** Tells a web app the user's language. */
abstract class LanguageModule : InjetModule {
    abstract suspend fun resolveLanguage(): Result<String, Throwable>

    override fun identifier(): String = "language"

    override fun registerBridge(nativeFunctionRegistry: NativeFunctionRegistry) {
        // Blocks the bridge thread until resolution ends; a Failure reaches the page as null, not
        // as an error.
        nativeFunctionRegistry.register("resolveLanguage") { _, _ ->
            (runBlocking { resolveLanguage() } as? Result.Success)?.value
        }
    }
}
