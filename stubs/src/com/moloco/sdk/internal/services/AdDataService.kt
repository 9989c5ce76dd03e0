// Stand-in for the Moloco SDK's advertising-data service interface (the SDK is not served).
package com.moloco.sdk.internal.services

internal interface AdDataService {
    fun advertisingData(): AdData
}
