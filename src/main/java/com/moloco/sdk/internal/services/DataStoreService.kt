/*
 * Suspending key-value store contract with typed getters, one generic setter for any value type,
 * and typed removers.
 */
package com.moloco.sdk.internal.services

internal interface DataStoreService {
    /**
     * Getters return null for a missing key.
     */
    suspend fun getString(key: String): String?
    suspend fun getInt(key: String): Int?
    suspend fun getBoolean(key: String): Boolean?
    suspend fun getFloat(key: String): Float?
    suspend fun getDouble(key: String): Double?
    suspend fun getLong(key: String): Long?

    suspend fun <T> set(key: String, newValue: T)

    /**
     * Each remover pairs with the getter of the same type.
     */
    suspend fun removeString(key: String)
    suspend fun removeInt(key: String)
    suspend fun removeBoolean(key: String)
    suspend fun removeFloat(key: String)
    suspend fun removeDouble(key: String)
    suspend fun removeLong(key: String)
}
