// Replacement for a helper of the Moloco SDK's ad renderer (com.moloco.sdk, not served): gives a
// view that is attached outside an activity's own tree the lifecycle and saved-state owners of the
// activity it lives in, which Compose content in the view needs.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner

/**
 * Sets each owner on the root view only when none is found from this view and the context chain
 * offers one; a view outside any activity is left as it is.
 */
internal fun View.trySetViewTreeLifecycleOwnerAndSavedStateRegistryController() {
    val root = rootView ?: this
    if (findViewTreeLifecycleOwner() == null) {
        context.findOwner<LifecycleOwner>()?.let { root.setViewTreeLifecycleOwner(it) }
    }
    if (findViewTreeSavedStateRegistryOwner() == null) {
        context.findOwner<SavedStateRegistryOwner>()?.let { root.setViewTreeSavedStateRegistryOwner(it) }
    }
}

private inline fun <reified T> Context.findOwner(): T? {
    var current: Context? = this
    while (current != null) {
        if (current is T) return current
        current = (current as? ContextWrapper)?.baseContext
    }
    return null
}
