/*
 * Runs one stored callback each time its lifecycle owner starts and another when the owner is
 * destroyed, ignoring every other lifecycle event.
 */
package com.dormevan.secretmenu.ui.overlay.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ActivityLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Both actions default to doing nothing until they are assigned.
     */
    private var onStartAction : () -> Unit = {}
    private var onDestroyAction : () -> Unit = {}

    override fun onStart(owner: LifecycleOwner) {
        onStartAction()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyAction()
    }

}
