/*
 * Runs the subclass hook onRootProcess only in the process whose pid and name match the package,
 * found through ActivityManager's running-process list. When that list can't be read, or no
 * process with the package name is listed, it logs and runs the hook anyway.
 */
package com.brivirel.android

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.os.Process
import android.util.Log

@SuppressLint("LogNotTimber")
abstract class MultiProcessApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val activityManager = getSystemService(ACTIVITY_SERVICE) as? ActivityManager
        // A missing service or a null process list both go to onFilterFailed, which still calls
        // onRootProcess.
        activityManager?.runningAppProcesses?.also { handleRunningProcesses(it) } ?: onFilterFailed()
    }

    private fun onFilterFailed() {
        Log.e("MultiProcessApplication", "MultiProcessApplication failed to filter your process")
        onRootProcess()
    }

    private fun handleRunningProcesses(runningAppProcesses: List<ActivityManager.RunningAppProcessInfo>) {
        val myPid = Process.myPid()

        val isRootProcess = runningAppProcesses.any {
            val isMainProcess = it.pid == myPid && it.processName == applicationInfo.packageName
            isMainProcess
        }

        if (isRootProcess) {
            onRootProcess()
            return
        }

        Log.e("MultiProcessApplication", "Skipping application initialization from not root process")
        val isOtherRootProcessRunning = runningAppProcesses.any {
            it.processName == applicationInfo.packageName
        }

        // If another process with the package name is listed, this process skips the hook; only
        // when none is listed does this process run it.
        if (!isOtherRootProcessRunning) {
            onFilterFailed()
        }
    }

    protected abstract fun onRootProcess()

    companion object
}
