/*
 * Groups what the decoder needs about one capture: the display mode, the sensor orientation, an OS
 * orientation value, the camera facing, and the target width and height. The constructor sets all
 * six once and the getters expose them read-only. equals and hashCode cover every field and allow
 * null in the object-typed ones.
 */
package com.privelio.itranslate.app.camera.processing;

import com.otaliastudios.cameraview.Facing;

import kotlin.jvm.internal.Intrinsics;

public final class ImageProperties {
    private final DisplayMode deviceMode;
    /**
     * May be null; the decoder then relies on EXIF alone or on its 90° default.
     */
    private final DeviceOrientation deviceOrientation;
    private final int osOrientation;
    private final Facing cameraFacing;
    /**
     * Size of the area the image is decoded for. Together with targetHeight it sets both the
     * sample size and the crop aspect ratio.
     */
    private final int targetWidth;
    private final int targetHeight;

    public ImageProperties(DisplayMode deviceMode, DeviceOrientation deviceOrientation, int osOrientation,
                           Facing cameraFacing, int targetWidth, int targetHeight) {
        this.deviceMode = deviceMode;
        this.deviceOrientation = deviceOrientation;
        this.osOrientation = osOrientation;
        this.cameraFacing = cameraFacing;
        this.targetWidth = targetWidth;
        this.targetHeight = targetHeight;
    }

    public final Facing getCameraFacing() {
        return cameraFacing;
    }

    public final DisplayMode getDeviceMode() {
        return deviceMode;
    }

    public final DeviceOrientation getDeviceOrientation() {
        return deviceOrientation;
    }

    public final int getOsOrientation() {
        return osOrientation;
    }

    public final int getTargetHeight() {
        return targetHeight;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageProperties)) {
            return false;
        }
        ImageProperties other = (ImageProperties) obj;
        // Intrinsics.areEqual is null-safe, so two instances holding null in the same field still
        // compare equal.
        return Intrinsics.areEqual(deviceMode, other.deviceMode)
                && Intrinsics.areEqual(deviceOrientation, other.deviceOrientation)
                && osOrientation == other.osOrientation
                && Intrinsics.areEqual(cameraFacing, other.cameraFacing)
                && targetWidth == other.targetWidth
                && targetHeight == other.targetHeight;
    }

    public final int getTargetWidth() {
        return targetWidth;
    }

    @Override
    public int hashCode() {
        int result = 0;
        // A null field contributes 0, so hashing never throws. Each step multiplies by 31 before
        // adding the next field.
        if (deviceMode != null) result = deviceMode.hashCode();
        result *= 31;
        result += (deviceOrientation != null ? deviceOrientation.hashCode() : 0);
        result *= 31;
        result += osOrientation;
        result *= 31;
        result += (cameraFacing != null ? cameraFacing.hashCode() : 0);
        result *= 31;
        result += targetWidth;
        result *= 31;
        result += targetHeight;
        return result;
    }

    @Override
    public String toString() {
        return "ImageProperties(deviceMode=" + deviceMode + ", deviceOrientation=" + deviceOrientation
                + ", osOrientation=" + osOrientation + ", cameraFacing=" + cameraFacing
                + ", targetWidth=" + targetWidth + ", targetHeight=" + targetHeight + ")";
    }
}
