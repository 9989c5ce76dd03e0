// Stand-in for the RenlaRix ad SDK's service base class (the SDK itself is not served).
package com.renlarix.sdk.service

abstract class RenlaRixService {
    abstract fun initServiceImpl(completeAction: (RenlaRixService, Boolean) -> Unit)

    abstract fun resetImpl()
}
