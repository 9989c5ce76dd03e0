/*
 * Lists the billing stores the kit recognises, with NONE meaning no store.
 */
package com.cynolor.subscriptionkit

enum class StoreType {
    GOOGLE,
    HUAWEI,
    NONE
}
