/*
 * Two-state marker type with exactly two singleton values, Idle and Active.
 */
package com.privelio.itranslate.app.activities

internal sealed class Mode {
    object Idle : Mode()
    object Active : Mode()
}
