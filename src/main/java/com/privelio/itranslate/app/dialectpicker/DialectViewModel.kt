/*
 * Holds the selected row index as observable LiveData, created through injection with no
 * dependencies.
 */
package com.privelio.itranslate.app.dialectpicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import javax.inject.Inject

class DialectViewModel @Inject constructor() : ViewModel() {

    val selectedIndex = MutableLiveData<Int>()
}
