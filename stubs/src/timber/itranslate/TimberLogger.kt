// Stands in for the app's in-house logging layer (timber.itranslate, no published artifact):
// a facade that hands log calls on to the real timber.log.Timber and tracked events to the
// planted TimberLogger.Tree instances.
package timber.itranslate

import timber.log.Timber

object TimberLogger {

    /**
     * A Timber tree that also receives tagged values ([record]) and tracked events ([track]).
     */
    abstract class Tree : Timber.Tree() {
        open fun logTagged(tag: String, message: String?) {}

        open fun logEvent(event: TimberEvent) {}
    }

    /**
     * Logs under a fixed tag.
     */
    class Tagged internal constructor(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
    }

    private fun trees(): List<Tree> = Timber.forest().filterIsInstance<Tree>()

    @JvmStatic fun tag(tag: String) = Tagged(tag)

    @JvmStatic fun log(message: String) = Timber.d(message)
    @JvmStatic fun log(event: TimberEvent) = track(event)
    @JvmStatic fun d(message: String) = Timber.d(message)
    @JvmStatic fun d(t: Throwable, message: String) = Timber.d(t, message)
    @JvmStatic fun debug(message: String) = Timber.d(message)
    @JvmStatic fun logDebug(message: String) = Timber.d(message)
    @JvmStatic fun i(message: String) = Timber.i(message)
    @JvmStatic fun info(message: String) = Timber.i(message)
    @JvmStatic fun warn(t: Throwable, message: String) = Timber.w(t, message)
    @JvmStatic fun warn(message: String) = Timber.w(message)
    @JvmStatic fun e(t: Throwable) = Timber.e(t)
    @JvmStatic fun e(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun error(t: Throwable) = Timber.e(t)
    @JvmStatic fun error(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun errorWithMessage(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun logError(t: Throwable) = Timber.e(t)
    @JvmStatic fun logError(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun logErrorMessage(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun logErrorWithMessage(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun logException(t: Throwable) = Timber.e(t)
    @JvmStatic fun logException(t: Throwable, message: String) = Timber.e(t, message)
    @JvmStatic fun recordException(t: Throwable) = Timber.e(t)

    /**
     * Hands a key and its value to the trees, e.g. record("ssl", "true").
     */
    @JvmStatic fun record(key: String, value: String?) = trees().forEach { it.logTagged(key, value) }

    @JvmStatic fun track(event: TimberEvent) = trees().forEach { it.logEvent(event) }
    @JvmStatic fun trackEvent(event: TimberEvent) = track(event)
    @JvmStatic fun logEvent(event: TimberEvent) = track(event)
}

/**
 * Logs the throwable as an error.
 */
fun Throwable.logError() = TimberLogger.logError(this)

fun debug(message: String) = TimberLogger.debug(message)
