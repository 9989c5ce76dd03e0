/*
 * Names the three states the translation result screen can be in.
 */
package com.privelio.itranslate.app.translation

enum class ResultScreenState {
    RESULT_VIEW,
    ANIMATION,
    INPUT
}
