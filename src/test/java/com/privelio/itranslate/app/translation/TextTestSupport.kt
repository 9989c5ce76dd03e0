package com.privelio.itranslate.app.translation

import android.os.Looper
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectSettings
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Locale

/** Dialects with no stored choices: every setting answers its type's empty value. */
fun freshDialects() = DialectDataSource(Locale.US, Proxy.newProxyInstance(
    DialectSettings::class.java.classLoader, arrayOf(DialectSettings::class.java)) { _, method, _ ->
    when (method.returnType) {
        Boolean::class.javaPrimitiveType -> false
        Map::class.java -> emptyMap<Any, Any>()
        List::class.java -> emptyList<Any>()
        else -> null
    }
} as DialectSettings)

/** Runs the main looper until [done] holds or 10 s have passed (server answers arrive off the main thread). */
fun idleUntil(done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
