/*
 * A MutableLiveData seeded with an initial value. Its getter asserts the value is non-null and
 * throws if null is later set.
 */
package com.cynolor.foundationkit.util

import androidx.lifecycle.MutableLiveData

class NonNullLiveData<T>(initialValue: T) : MutableLiveData<T>() {

    init {
        value = initialValue
    }

    override fun getValue(): T {
        return super.getValue()!!
    }

}
