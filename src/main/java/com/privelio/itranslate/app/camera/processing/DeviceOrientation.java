/*
 * Holds a pitch angle, a roll angle and an integer orientation code as one value. Nothing in the
 * class changes them after construction, and equals, hashCode and toString all cover the three
 * fields.
 */
package com.privelio.itranslate.app.camera.processing;

public final class DeviceOrientation {
    private float pitch;
    private float roll;
    private int orientation;

    public DeviceOrientation(float pitch, float roll, int orientation) {
        this.pitch = pitch;
        this.roll = roll;
        this.orientation = orientation;
    }

    public final int getOrientation() {
        return orientation;
    }

    public final float getPitch() {
        return pitch;
    }

    public final float getRoll() {
        return roll;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeviceOrientation)) {
            return false;
        }
        DeviceOrientation other = (DeviceOrientation) obj;
        // Float.compare treats NaN as equal to itself and 0.0f as different from -0.0f. This
        // matches the floatToIntBits values that hashCode uses, so equal instances always hash
        // alike.
        return Float.compare(pitch, other.pitch) == 0
                && Float.compare(roll, other.roll) == 0
                && orientation == other.orientation;
    }

    @Override
    public int hashCode() {
        int result = Float.floatToIntBits(pitch);
        result = 31 * result + Float.floatToIntBits(roll);
        result = 31 * result + orientation;
        return result;
    }

    @Override
    public String toString() {
        return "DeviceOrientation(pitch=" + pitch + ", roll=" + roll + ", orientation=" + orientation + ")";
    }
}
