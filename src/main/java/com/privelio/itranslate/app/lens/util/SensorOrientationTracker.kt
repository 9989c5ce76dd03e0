/*
 * Turns accelerometer readings into pitch and roll in degrees and a coarse orientation index from
 * 0 to 3. Once sensorListener is registered with a sensor manager, each event recomputes both
 * angles from the latest accelerometer vector and passes them through movingAverage.
 * getDeviceOrientation then takes a snapshot of the stored angles and classifies them with
 * computeOrientation.
 */
package com.privelio.itranslate.app.lens.util

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import com.cynolor.appkit.features.FeatureManager
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.sqrt

class SensorOrientationTracker {

    private var pitch: Float = 0f
    private var roll: Float = 0f
    private val gravity = 9.80665f
    /**
     * The window and both history arrays have length 1, so movingAverage returns the newest angle
     * unchanged. A wider window also needs longer arrays, or the history indexing goes out of
     * bounds.
     */
    private var sampleWindow = 1
    private val pitchHistory = FloatArray(1)
    private val rollHistory = FloatArray(1)


    /**
     * Shifts the history left by one while summing the kept entries, stores the new angle last and
     * divides by the window. Example with a window of 3 and history [10, 20, 30]: the history
     * becomes [20, 30, 40] and the result is 30.
     */
    private fun movingAverage(angle: Float, history: FloatArray): Float {
        var sum = 0f;
        for (i in 1 until sampleWindow) {
            history[i-1] = history[i]
            sum += history[i]
        }
        history[sampleWindow-1] = angle
        sum += angle
        return sum / sampleWindow
    }


    /**
     * Pitch decides when its magnitude is at least that of roll, and 25 degrees is the threshold
     * on each axis. Flex mode numbers the poses differently: upright portrait (pitch about -90)
     * gives 0 normally and 1 in flex mode, and a roll of 90 gives 1 normally and 2 in flex mode.
     */
    private fun computeOrientation(): Int {
        if (FeatureManager.isFlexModeEnabled) {

            return if (abs(pitch) >= abs(roll)) {
                if (pitch > 25f) {
                    3
                } else {
                    1
                }
            } else {
                // anything beyond 25 degrees of roll gets mapped to 2 or 0
                when {
                    roll > 25f -> {
                        2
                    }
                    roll < -25f -> {
                        0
                    }
                    else -> {
                        1  // default
                    }
                }
            }
        } else {

            return if (abs(pitch) >= abs(roll)) {
                if (pitch > 25f) {
                    2
                } else {
                    0
                }
            } else {
                // anything beyond 25 degrees of roll gets mapped to 1 or 3
                when {
                    roll > 25f -> {
                        1
                    }
                    roll < -25f -> {
                        3
                    }
                    else -> {
                        0  // default
                    }
                }
            }

        }
    }


    var sensorListener: SensorEventListener =
        object : SensorEventListener {

            private var lastValues: FloatArray? = null

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {}

            override fun onSensorChanged(event: SensorEvent) {

                if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
                    // Events from other sensor types recompute from the last accelerometer values
                    // and add that same reading to the average again. Nothing happens before the
                    // first accelerometer event.
                    lastValues = event.values
                }

                // smoothing values before calculating orientation

                val values: FloatArray? = lastValues
                if (values != null) {

                    val x = values[0].toDouble() / gravity
                    val y = values[1].toDouble() / gravity
                    val z = values[2].toDouble() / gravity


                    // Pitch lies between -90 and 90 degrees and roll between -180 and 180.
                    // Example: held upright, y is about +1 g, giving a pitch of -90 and a roll of
                    // 0. Lying flat face up gives 0 and 0.
                    val pitchRad = atan2(-y, sqrt(x * x + z * z))
                    val newPitch = (pitchRad * 180 / Math.PI).toFloat()
                    val rollRad = atan2(x, z)
                    val newRoll = (rollRad * 180 / Math.PI).toFloat()

                    //simple moving average
                    pitch = movingAverage(newPitch, pitchHistory)
                    roll = movingAverage(newRoll, rollHistory)
                }
            }
        }

    /**
     * Before any sensor event both angles are 0, which gives index 0, or 1 in flex mode.
     */
    fun getDeviceOrientation(): DeviceOrientation {
        return DeviceOrientation(pitch = pitch, roll = roll, orientation = computeOrientation())
    }

}
