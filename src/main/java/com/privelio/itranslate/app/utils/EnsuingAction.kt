/*
 * Names what should happen next: nothing, or opening conjugations.
 */
package com.privelio.itranslate.app.utils

enum class EnsuingAction {
    NOTHING, OPEN_CONJUGATIONS
}
