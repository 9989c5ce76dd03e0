package com.dormevan.secretmenu.ui.overlay.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ActivityLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Both actions must be assigned before their events arrive, or lateinit access throws.
     */
    private lateinit var onStartAction : () -> Unit
    private lateinit var onDestroyAction : () -> Unit

    override fun onStart(owner: LifecycleOwner) {
        onStartAction()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyAction()
    }

}
