package com.cynolor.foundationkit.util

import androidx.lifecycle.MutableLiveData

class NonNullLiveData(initialValue: Any?) : MutableLiveData<Any>() {

    init {
        value = initialValue
    }

    /**
     * Throws NullPointerException if the initial or a later value is null.
     */
    override fun getValue(): Any {
        return super.getValue()!!
    }

}
