/*
 * Forwards a profile result callback to OpenWrapSDKInitializerImpl.d, passing the four captured
 * values along with the success flag.
 */
package com.pubmatic.sdk.common

import android.content.Context
import com.pubmatic.sdk.common.cache.POBCacheManager
import kotlin.jvm.internal.Ref

class a(
    val a: Ref.BooleanRef,
    val b: Ref.ObjectRef<OpenWrapSDKInitializer.Listener>,
    val c: Context,
    val d: POBCacheManager?,
) : POBCacheManager.ProfileResultListener {

    override fun onProfileResult(isSuccess: Boolean) {
        OpenWrapSDKInitializerImpl.d(a, b, c, d, isSuccess)
    }
}
