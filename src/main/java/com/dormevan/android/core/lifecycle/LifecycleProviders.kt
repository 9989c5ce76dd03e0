package com.dormevan.android.core.lifecycle

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Whether the app is in the foreground; null until known. */
internal interface ForegroundStateProvider {
    fun getForegroundState(): Flow<Boolean?>
}

/** Whether the app is started; null until known. */
internal interface AppLifecycleObserver {
    fun getStartedFlow(): StateFlow<Boolean?>
}

/** The activity in front, if any. */
internal interface ActivityProvider {
    fun getCurrentActivity(): Activity?
}
