/*
 * Picks the flow by which modules exist, in priority order. AM4 gives DefaultInitFlow, Houston
 * with TransactionManager gives SimpleABInitFlow, TransactionManager alone gives SimpleInitFlow,
 * and anything else gives NoPlatformFlow.
 */
package com.brivirel.android.init

import com.brivirel.android.module.Module
import com.brivirel.android.module.ModuleChecker

internal class InitFlowFactory {

    fun getInitFlow(): InitFlow {
        return when {
            ModuleChecker.isModuleExists(Module.Am4) -> DefaultInitFlow()

            ModuleChecker.isModuleExists(Module.Houston)
                    and ModuleChecker.isModuleExists(Module.TransactionManager) -> SimpleABInitFlow()

            ModuleChecker.isModuleExists(Module.TransactionManager) -> SimpleInitFlow()

            else -> NoPlatformFlow()
        }
    }
}
