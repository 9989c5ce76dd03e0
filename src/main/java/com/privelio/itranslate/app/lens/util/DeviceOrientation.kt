/*
 * Smoothed pitch and roll in degrees, plus an orientation index.
 */
package com.privelio.itranslate.app.lens.util

data class DeviceOrientation(var pitch: Float,
                             var roll: Float,
                             var orientation: Int) {

    companion object

}
