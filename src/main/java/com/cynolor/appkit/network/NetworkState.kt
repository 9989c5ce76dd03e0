package com.cynolor.appkit.network

/**
 * The name the account screens use for [NetworkConnectivity].
 */
typealias NetworkState = NetworkConnectivity
