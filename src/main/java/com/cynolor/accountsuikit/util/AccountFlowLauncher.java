/*
 * Contract for initializing with a context and for launching work inside a caller-supplied
 * coroutine scope.
 */
package com.cynolor.accountsuikit.util;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

public interface AccountFlowLauncher {
    void initialize(Context context);

    void launch(Context context, CoroutineScope coroutineScope);
}
