/*
 * Derives the device's pitch and roll in degrees from accelerometer readings and turns them into a
 * four-way orientation code. The caller must register the listener returned by getSensorListener.
 * Each event updates the shared pitch and roll fields, and getDeviceOrientation snapshots them
 * together with a code computed at call time. Before any event arrives, both angles are 0.
 */
package com.privelio.itranslate.app.camera.processing;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.cynolor.appkit.device.DeviceInfo;

public final class OrientationSensor {

    /**
     * Standard gravity in m/s²; dividing by it expresses each axis in g, though the atan2 ratios
     * below do not change with the scale.
     */
    private final float GRAVITY = 9.80665f;

    private final float[] pitchSamples = new float[1];
    private final float[] rollSamples = new float[1];
    /**
     * A window of 1 makes the average equal the latest sample, so no smoothing takes place; the
     * sample arrays are sized to match.
     */
    private final int smoothingWindow = 1;

    private float pitch;
    private float roll;

    private SensorEventListener sensorListener = new SensorEventListener() {
        private float[] lastValues;

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            Sensor sensor = event.sensor;
            // Type 1 is the accelerometer. Events from other sensors reuse the last accelerometer
            // values and recompute the same angles.
            if (sensor.getType() == 1) {
                lastValues = event.values;
            }
            float[] values = this.lastValues;
            if (values != null) {
                double y = (double) values[1] / OrientationSensor.this.GRAVITY;
                double x = (double) values[0] / OrientationSensor.this.GRAVITY;
                double z = (double) values[2] / OrientationSensor.this.GRAVITY;
                // Pitch is the tilt of the y axis against the plane of x and z. Example: lying
                // flat (x = 0, y = 0, z = 1 g), both pitch and roll come out as 0°.
                double pitch = Math.atan2(-y, Math.sqrt(x * x + z * z));
                double roll = Math.atan2(x, z) * 180 / 3.141592653589793;
                OrientationSensor.this.pitch = OrientationSensor.this.movingAverage((float) (pitch * 180 / 3.141592653589793), OrientationSensor.this.pitchSamples);
                OrientationSensor.this.roll = OrientationSensor.this.movingAverage((float) roll, OrientationSensor.this.rollSamples);
            }
        }
    };

    // Shifts the new sample into the window and returns the mean of the window
    private float movingAverage(float newSample, float[] samples) {
        float sum = 0f;
        // With a window of 1 the loop body never runs, the sum stays 0, and the return value is
        // newSample itself.
        for (int i = 1; i < smoothingWindow; i++) {
            samples[i - 1] = samples[i];
            sum += samples[i];
        }
        samples[smoothingWindow - 1] = newSample;
        return (sum + newSample) / smoothingWindow;
    }

    private int computeOrientation() {
        int orientation;
        if (DeviceInfo.isLandscapeDevice()) {
            // Ties between |pitch| and |roll| go to the pitch test. Every code in this landscape
            // branch equals the code the other branch gives for the same angles plus 1, modulo 4.
            if (Math.abs(pitch) < Math.abs(roll)) {
                if (roll > 25) {
                    orientation = 2;
                } else if (roll < -25) {
                    orientation = 0;
                } else {
                    orientation = 1;
                }
            } else if (pitch > 25) {
                orientation = 3;
            } else {
                orientation = 1;
            }
        } else {
            // Example: pitch 10 and roll 40 give code 1; pitch 30 and roll 5 give 2; pitch -30 and
            // roll 5 give 0, since only positive pitch past 25° counts.
            if (Math.abs(pitch) < Math.abs(roll)) {
                if (roll > 25) {
                    orientation = 1;
                } else if (roll < -25) {
                    orientation = 3;
                } else {
                    orientation = 0;
                }
            } else if (pitch > 25) {
                orientation = 2;
            } else {
                orientation = 0;
            }
        }
        return orientation;
    }

    public final DeviceOrientation getDeviceOrientation() {
        // The code is recomputed from the current angles on every call, so consecutive calls can
        // differ as new events arrive.
        return new DeviceOrientation(pitch, roll, computeOrientation());
    }

    public final SensorEventListener getSensorListener() {
        return sensorListener;
    }
}
