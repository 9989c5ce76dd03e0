@file:JvmName("InventoryResults")

package com.cynolor.subscriptionuikit.model

/**
 * Hands a parsed inventory, or the failure, to a callback that takes a Kotlin Result; the Java
 * client cannot build a Result itself.
 */
fun success(onCompletion: (Result<PurchaseViewInventoryResponse>) -> Unit, response: PurchaseViewInventoryResponse) =
    onCompletion(Result.success(response))

fun failure(onCompletion: (Result<PurchaseViewInventoryResponse>) -> Unit, error: Exception) =
    onCompletion(Result.failure(error))
