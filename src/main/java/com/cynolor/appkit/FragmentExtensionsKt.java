/*
 * Extension helper that creates an AutoClearedValue tied to the given fragment, with the value
 * type chosen by the caller.
 */
package com.cynolor.appkit;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentExtensionsKt {
    /**
     * Creates an AutoClearedValue bound to this fragment.
     */
    public static final <T> AutoClearedValue<T> autoCleared(final Fragment $this$autoCleared) {
        Intrinsics.checkNotNullParameter($this$autoCleared, "$this$autoCleared");
        return new AutoClearedValue<>($this$autoCleared);
    }
}
