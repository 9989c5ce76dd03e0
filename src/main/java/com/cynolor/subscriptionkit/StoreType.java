/*
 * Three store values: GOOGLE, HUAWEI, and NONE as the third option.
 */
package com.cynolor.subscriptionkit;

public enum StoreType { GOOGLE, HUAWEI, NONE}
