/*
 * Models one modus button; a null modus gives an unavailable, unlabeled slot. The property setter
 * is renamed on the JVM so it does not clash with the public setSelected function.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.translationkit.translation.Verb

class VerbModusButtonViewModel(modus: Verb.Modus?) {

    private val hasModus: Boolean
    val label: String?
    var isSelected = false
        @JvmName("setSelectedInternal") private set

    init {
        hasModus = modus != null
        this.label = modus?.name
    }

    fun isAvailable(): Boolean {
        return hasModus
    }

    fun setSelected(value: Boolean) {
        isSelected = value
    }
}
