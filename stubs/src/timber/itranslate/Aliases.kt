// Stands in for the app's in-house logging layer (timber.itranslate, no published artifact):
// the other names its callers use for the same facade, each handing on to TimberLogger.
package timber.itranslate

object Timber {
    @JvmStatic fun d(message: String) = TimberLogger.d(message)
    @JvmStatic fun d(t: Throwable) = timber.log.Timber.d(t)
    @JvmStatic fun e(t: Throwable) = TimberLogger.e(t)
    @JvmStatic fun e(t: Throwable, message: String) = TimberLogger.e(t, message)
}

object Logger {
    @JvmStatic fun d(message: String) = TimberLogger.d(message)
    @JvmStatic fun debug(message: String) = TimberLogger.debug(message)
    @JvmStatic fun error(message: String) = timber.log.Timber.e(message)
    @JvmStatic fun log(t: Throwable) = TimberLogger.logError(t)
}

object TimberLog {
    @JvmStatic fun error(t: Throwable) = TimberLogger.error(t)
    @JvmStatic fun track(event: TimberEvent) = TimberLogger.track(event)
}

object EventLogger {
    @JvmStatic fun logError(t: Throwable) = TimberLogger.logError(t)
    @JvmStatic fun logEvent(event: TimberEvent) = TimberLogger.track(event)
}

object EventTracker {
    @JvmStatic fun track(event: TimberEvent) = TimberLogger.track(event)
}

/**
 * Short names: a = debug, c = error, d = error with a message, h = track.
 */
object b {
    @JvmStatic fun a(message: String) = TimberLogger.d(message)
    @JvmStatic fun c(t: Throwable) = TimberLogger.e(t)
    @JvmStatic fun d(t: Throwable, message: String) = TimberLogger.e(t, message)
    @JvmStatic fun h(event: TimberEvent) = TimberLogger.track(event)
}

/**
 * Short names: a = debug, d = error.
 */
object b_2 {
    @JvmStatic fun a(message: String) = TimberLogger.d(message)
    @JvmStatic fun d(t: Throwable) = TimberLogger.e(t)
}
