/*
 * Names two actions: doing nothing, or opening conjugations.
 */
package com.privelio.itranslate.app.utils

enum class OnSuccessAction {
    NOTHING,
    OPEN_CONJUGATIONS
}
