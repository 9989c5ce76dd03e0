/*
 * Base optimizer whose operations all do nothing, returned when the full implementation cannot be
 * obtained. getInstance tries to obtain an OptimizerExtended by calling its static getInstance
 * through reflection. On any failure it falls back to a plain stub, so callers always receive a
 * usable non-null object.
 */
package com.brivirel.ads

import android.app.Activity
import android.content.Context
import com.ads.config.global.GlobalConfig
import com.ads.config.optimizer.OptimizerConfig

internal open class OptimizerStub(protected var mContext: Context) {

    open fun applyConfig(config: GlobalConfig) {}

    open fun updateNetworksConsentStatus() {}

    open fun enableTestAds() {}

    open fun init(
        config: OptimizerConfig,
        initializationListener: OptimizedInitializationListener? = null,
        appActivities: Set<Class<out Activity>>
    ) {
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): OptimizerStub {
            return try {
                // Invoking with a null receiver works because @JvmStatic makes getInstance a
                // static method on OptimizerExtended. Any Error or Exception from the lookup, the
                // invocation or the cast leads to the no-op stub.
                OptimizerExtended::class.java.getDeclaredMethod("getInstance", Context::class.java)
                    .invoke(null, context) as OptimizerStub
            } catch (e: Error) {
                OptimizerLog.e("OptimizerStub", e.message, e)
                OptimizerStub(context)
            } catch (e: Exception) {
                OptimizerLog.e("OptimizerStub", e.message, e)
                OptimizerStub(context)
            }
        }
    }
}
