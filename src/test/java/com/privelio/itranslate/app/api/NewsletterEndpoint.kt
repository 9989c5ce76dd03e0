package com.privelio.itranslate.app.api

/** Runs the main looper until done() holds, for at most ten seconds (the newsletter answers on the main thread). */
fun awaitOnMain(done: () -> Boolean) {
    val until = System.currentTimeMillis() + 10_000
    while (!done() && System.currentTimeMillis() < until) {
        Thread.sleep(20)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
