/*
 * Turns encoded image bytes into a bitmap that is sampled down, turned upright and cropped for a
 * target area described by ImageProperties. The static Companion does all the work.
 * decodeSampledBitmap reads the bounds, picks a power-of-two sample size, decodes, then reads EXIF
 * from the same bytes and passes the bitmap to rotateBitmap. rotateBitmap chooses an angle from
 * the EXIF tag, the device sensors or the device type. decodeAndCrop then cuts a centered region
 * with the target's aspect ratio, while getDecodedDimensions and computeFitDimensions supply sizes
 * for fitting the result to a screen.
 */
package com.privelio.itranslate.app.camera.processing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.exifinterface.media.ExifInterface;

import com.cynolor.appkit.device.DeviceInfo;
import com.otaliastudios.cameraview.Facing;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.math.MathKt;

public final class ImageDecoder {

    /**
     * Single shared instance through which callers reach every method; the class holds no state of
     * its own.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {

        private Companion() {
        }

        /**
         * Public entry used to build the shared instance; it only delegates to the private
         * constructor.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        // Centered area of the bitmap that has the aspect ratio of the target
        private final Rect computeCropArea(int targetWidth, int targetHeight, int bitmapWidth, int bitmapHeight) {
            // Example: a 100x100 target and a 400x300 bitmap. The bitmap's 400/300 ≈ 1.33 is wider
            // than 1.0, so its width is cut to round(300 × 1.0) = 300 and x = round(100 / 2) = 50,
            // giving Rect(50, 0, 350, 300).
            float targetRatio = (float) targetWidth / targetHeight;
            float width = bitmapWidth;
            float height = bitmapHeight;
            int x = 0;
            int y;
            if (width / height > targetRatio) {
                // The bitmap is wider than the target: keep the full height and trim equal amounts
                // from the left and right.
                int croppedWidth = MathKt.roundToInt(height * targetRatio);
                x = MathKt.roundToInt((bitmapWidth - croppedWidth) / 2.0F);
                bitmapWidth = croppedWidth;
                y = 0;
            } else {
                // The bitmap is taller than the target, or has the same shape: keep the full width
                // and trim the top and bottom, leaving x at 0.
                int croppedHeight = MathKt.roundToInt(width / targetRatio);
                y = MathKt.roundToInt((bitmapHeight - croppedHeight) / 2.0F);
                bitmapHeight = croppedHeight;
            }

            // Rect takes right and bottom edges, so the kept size is added to the offset.
            return new Rect(x, y, bitmapWidth + x, bitmapHeight + y);
        }

        // Largest power of two that keeps both halved dimensions at least as large as the target
        private final int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
            int height = options.outHeight;
            int width = options.outWidth;
            // Example: a 4000x3000 image for a 1000x750 target has halves of 2000x1500. Size 1
            // passes (2000 ≥ 1000, 1500 ≥ 750) and size 2 passes (1000 ≥ 1000, 750 ≥ 750), but
            // size 4 fails, so 4 is returned and the decode comes out at 1000x750. An image
            // already within the target keeps a size of 1.
            int sampleSize = 1;
            if (height > targetHeight || width > targetWidth) {
                int halfHeight = height / 2;
                int halfWidth = width / 2;
                while (halfHeight / sampleSize >= targetHeight && halfWidth / sampleSize >= targetWidth) {
                    sampleSize *= 2;
                }
            }
            return sampleSize;
        }

        private final Bitmap cropBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
            n.a.b.a("LENS cropping image from " + bitmap.getWidth() + ' ' + bitmap.getHeight());
            Rect croppedArea = this.computeCropArea(targetWidth, targetHeight, bitmap.getWidth(), bitmap.getHeight());
            n.a.b.a("LENS cropping area " + croppedArea.left + ' ' + croppedArea.top + ' ' + croppedArea.width() + ' ' + croppedArea.height());
            Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, croppedArea.left, croppedArea.top, croppedArea.width(), croppedArea.height());
            return croppedBitmap;
        }

        private final Bitmap decodeSampledBitmap(byte[] bytes, ImageProperties imageProperties, int displayRotation) {
            n.a.b.a("LENS decoding bitmap into requested area " + imageProperties.getTargetWidth() + ' ' + imageProperties.getTargetHeight());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: no pixels are allocated, but outWidth and outHeight are filled in
            // so the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            if (imageProperties.getTargetWidth() > imageProperties.getTargetHeight() && options.outWidth > options.outHeight) {
                options.inSampleSize = this.calculateInSampleSize(options, imageProperties.getTargetWidth(), imageProperties.getTargetHeight());
            } else {
                options.inSampleSize = this.calculateInSampleSize(options, imageProperties.getTargetWidth(), imageProperties.getTargetHeight());
            }

            n.a.b.a("LENS calculation image dimensions " + options.outWidth + ' ' + options.outHeight + "   [" + options.inSampleSize + ']');
            // Must be cleared, or the second call would again return only bounds.
            options.inJustDecodeBounds = false;
            // A mutable result can be drawn on through a Canvas.
            options.inMutable = true;
            // With inJustDecodeBounds off, outWidth and outHeight are overwritten with the sampled
            // size of the decoded bitmap, and that sampled size is what rotateBitmap receives.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int downSampleFactor = options.inSampleSize;
            n.a.b.a("LENS decoded bitmap size - downsampled by " + downSampleFactor + ' ' + bitmap.getWidth() + ' ' + bitmap.getHeight());
            InputStream inputStream = null;

            try {
                // EXIF is read from a fresh stream over the same bytes, because BitmapFactory does
                // not apply the orientation tag while decoding.
                inputStream = new ByteArrayInputStream(bytes);
                ExifInterface exif = new ExifInterface(inputStream);
                bitmap = this.rotateBitmap(bitmap, options.outWidth, options.outHeight, exif, imageProperties, displayRotation);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception ignored) {
                    }
                }
            }

            return bitmap;
        }

        private final Bitmap rotateBitmap(Bitmap bitmap, int outWidth, int outHeight, ExifInterface exif, ImageProperties imageProperties, int displayRotation) {
            // A missing tag reads as 1, which sends control to the sensor-based branch below.
            int exifOrientation = exif.getAttributeInt("Orientation", 1);
            // Without properties no angle can be chosen, so the bitmap comes back unturned.
            if (imageProperties == null) {
                return bitmap;
            }

            DeviceOrientation deviceOrientation = imageProperties.getDeviceOrientation();
            n.a.b.a("LENS orientation during capture exif_or " + exifOrientation
                    + " dev_or " + (deviceOrientation != null ? Integer.valueOf(deviceOrientation.getOrientation()) : null)
                    + " os_or " + imageProperties.getOsOrientation()
                    + "   pitch:" + (deviceOrientation != null ? Integer.valueOf(MathKt.roundToInt(deviceOrientation.getPitch())) : null)
                    + "  roll:" + (deviceOrientation != null ? Integer.valueOf(MathKt.roundToInt(deviceOrientation.getRoll())) : null)
                    + "  w " + outWidth + " h " + outHeight);
            int frontCameraRotation = 0;
            // This default survives for EXIF 6, and in the sensor branch when the
            // orientation is 1 or null.
            int rotationAngle = 90;
            // EXIF values 3, 6 and 8 are the standard tags for images stored 180°, 90° and 270°
            // off upright. Any other value besides 0 and 1 gives no rotation.
            if (exifOrientation != 0 && exifOrientation != 1) {
                if (exifOrientation == 3) {
                    rotationAngle = 180;
                } else if (exifOrientation == 8) {
                    rotationAngle = 270;
                } else if (exifOrientation != 6) {
                    rotationAngle = 0;
                }
            } else {
                // No usable EXIF orientation: derive it from the image shape and the device sensors
                Integer orientation = null;
                // A wide image while the device code is 0 or 2: the sign of roll picks code 3 or 1
                // instead.
                if (outWidth > outHeight && deviceOrientation != null
                        && (deviceOrientation.getOrientation() == 0 || deviceOrientation.getOrientation() == 2)) {
                    orientation = deviceOrientation.getRoll() > 0 ? 3 : 1;
                } else if (outHeight > outWidth && deviceOrientation != null
                        && (deviceOrientation.getOrientation() == 1 || deviceOrientation.getOrientation() == 3)) {
                    orientation = deviceOrientation.getPitch() > 0 ? 2 : 0;
                } else if (deviceOrientation != null) {
                    orientation = deviceOrientation.getOrientation();
                }

                // Codes map as 0 → 0°, 1 or null → 90°, 2 → 180°, 3 → 270°, and anything else →
                // 0°. Example: a 4000x3000 image with device code 0 and roll -10 gives code 1, so
                // the bitmap turns 90°.
                if (orientation != null && orientation == 0) {
                    rotationAngle = 0;
                } else if (orientation != null && orientation != 1) {
                    if (orientation == 2) {
                        rotationAngle = 180;
                    } else if (orientation == 3) {
                        rotationAngle = 270;
                    } else {
                        rotationAngle = 0;
                    }
                }
            }

            // On a landscape device this block replaces whatever angle was chosen above.
            if (DeviceInfo.isLandscapeDevice()) {
                // The front camera with EXIF 6 or 8 adds a half turn, so PHONE mode then ends at
                // 270° and any other mode at 180°.
                if ((exifOrientation == 6 || exifOrientation == 8) && imageProperties.getCameraFacing() == Facing.FRONT) {
                    frontCameraRotation = 180;
                }

                if (imageProperties.getDeviceMode() == DisplayMode.PHONE) {
                    rotationAngle = frontCameraRotation + 90;
                } else {
                    rotationAngle = frontCameraRotation;
                }
            }

            // A zero angle skips the matrix step and returns the input bitmap as it is.
            if (rotationAngle != 0) {
                Matrix matrix = new Matrix();
                matrix.setRotate((float) rotationAngle);
                // The last argument turns on filtering, which smooths the rotated pixels; width
                // and height swap for 90° and 270°.
                Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap = rotatedBitmap;
            }

            return bitmap;
        }

        public final Bitmap decodeAndCrop(byte[] bytes, ImageProperties imageProperties, int displayRotation) {
            // The sampled bitmap comes back already rotated, so the crop below matches the
            // target's aspect ratio in the upright orientation.
            Bitmap bitmap = this.decodeSampledBitmap(bytes, imageProperties, displayRotation);
            bitmap = this.cropBitmap(bitmap, imageProperties.getTargetWidth(), imageProperties.getTargetHeight());
            n.a.b.a("LENS cropped image to " + bitmap.getWidth() + ' ' + bitmap.getHeight());
            return bitmap;
        }

        public final Pair<Integer, Integer> getDecodedDimensions(byte[] bytes, ImageProperties imageProperties, int displayRotation) {
            // Runs a full decode and rotation just to read the size, so a 90° or 270° turn reports
            // the width and height swapped.
            Bitmap bitmap = this.decodeSampledBitmap(bytes, imageProperties, displayRotation);
            return new Pair<>(bitmap.getWidth(), bitmap.getHeight());
        }

        /**
         * Finds the largest size with the image's aspect ratio that fits inside the screen.
         * Example: a 1080x1920 screen (ratio 0.5625) and a 3000x4000 image (0.75). The image is
         * relatively wider, so the width stays 1080 and the height becomes 1080 / 0.75 = 1440.
         */
        public final Pair<Integer, Integer> computeFitDimensions(Pair<Integer, Integer> screenDimensions, Pair<Integer, Integer> imageDimensions) {
            float screenWidth = screenDimensions.getFirst().intValue();
            float screenHeight = screenDimensions.getSecond().intValue();
            float imageWidth = imageDimensions.getFirst().intValue();
            float imageHeight = imageDimensions.getSecond().intValue();
            float screenRatio = screenWidth / screenHeight;
            float imageRatio = imageWidth / imageHeight;
            int w;
            int h;
            if (imageRatio < screenRatio) {
                // The int casts truncate, so fractional sizes round down to whole pixels.
                w = (int) (screenHeight * imageRatio);
                h = (int) screenHeight;
                n.a.b.a("LENS image ratios (black bars left & right of image); screen: " + (int) screenWidth + 'x' + h + "; image: " + (int) imageWidth + 'x' + (int) imageHeight + "; target: " + w + 'x' + h + "; screenRatio: " + screenRatio + " > imageRatio: " + imageRatio);
            } else if (imageRatio > screenRatio) {
                w = (int) screenWidth;
                h = (int) (screenWidth / imageRatio);
                n.a.b.a("LENS image ratios (black bars top & bottom of image); screen: " + w + 'x' + (int) screenHeight + "; image: " + (int) imageWidth + 'x' + (int) imageHeight + "; target: " + w + 'x' + h + "; screenRatio: " + screenRatio + " < imageRatio: " + imageRatio);
            } else {
                // Only exact float equality of the two ratios reaches this branch.
                w = (int) screenWidth;
                h = (int) screenHeight;
                n.a.b.a("LENS image ratios (image fits screen, no black bars); screen: " + w + 'x' + h + "; image: " + (int) imageWidth + 'x' + (int) imageHeight + "; target: " + w + 'x' + h + "; screenRatio: " + screenRatio + " == imageRatio: " + imageRatio);
            }

            return new Pair<>(w, h);
        }
    }
}
