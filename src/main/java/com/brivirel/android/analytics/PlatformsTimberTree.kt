/*
 * Timber tree that sends to logcat only when debug logs are on, can append timestamped messages to
 * a file in app external storage, and reports warnings and errors to Crashlytics.
 */
package com.brivirel.android.analytics

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class PlatformsTimberTree @JvmOverloads constructor(
    private val context: Context,
    private val debugLogsEnabled: Boolean,
    private val writeToFile: Boolean = false,
    private val logFileName: String = "log.txt"
) : Timber.DebugTree() {

    /**
     * Created lazily on first use, so the file is only touched when writeToFile is true.
     */
    private val logFile: File by lazy {
        File(context.getExternalFilesDir(null), logFileName).also {
            if (it.exists().not()) it.createNewFile()
        }
    }
    private val dateFormat = SimpleDateFormat("HH:mm:ss:SSS dd/MM", Locale.US)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (debugLogsEnabled) {
            super.log(priority, tag, message, t)
        }

        if (writeToFile && logFile.canWrite()) {
            // SimpleDateFormat is not thread-safe, hence the lock; lines read [HH:mm:ss:SSS dd/MM]
            // then the message, with no tag or priority.
            val formattedLog = "[${synchronized(dateFormat) { dateFormat.format(Date()) }}]$message\n"
            FileOutputStream(logFile, true).use { it.write(formattedLog.toByteArray()) }
        }

        if (priority == Log.WARN || priority == Log.ERROR) {
            // The message reaches Crashlytics only when a tag is set; a throwable is recorded
            // either way.
            if (tag != null) {
                FirebaseCrashlytics.getInstance().log(message)
            }
            t?.let {
                FirebaseCrashlytics.getInstance().recordException(it)
            }
        }
    }
}
