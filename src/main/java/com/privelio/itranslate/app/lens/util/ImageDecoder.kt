/*
 * Decodes camera image bytes into a downsampled, upright bitmap, and fits image sizes to the
 * screen. decodeBitmap first reads only the bounds and picks a power-of-two sample size from the
 * target size in ImageProperties. It then decodes the pixels, reads EXIF from the same bytes and
 * passes the bitmap to applyExifRotation. That method picks 0, 90, 180 or 270 degrees from the
 * EXIF tag, the sensor-based DeviceOrientation or, with flex mode on, the camera facing and
 * CameraFrameFactory mode. decodeDimensions runs this whole pipeline only to report the final
 * size, and calculateFitDimensions scales such a size into a screen.
 */
package com.privelio.itranslate.app.lens.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import com.cynolor.appkit.features.FeatureManager
import com.otaliastudios.cameraview.controls.Facing
import java.io.ByteArrayInputStream
import java.io.IOException
import kotlin.math.roundToInt
import timber.itranslate.TimberLogger

abstract class ImageDecoder {

    companion object {

        /**
         * Does a full decode and rotation, so the pair reflects the downsampling and any 90 or 270
         * degree turn, which swaps width and height.
         */
        fun decodeDimensions(
            bytes: ByteArray,
            imageProperties: ImageProperties,
            osOrientation: Int
        ): Pair<Int, Int> {
            val image = decodeBitmap(bytes, imageProperties, osOrientation)
            return Pair(image.width, image.height)
        }

        /**
         * Reads the bytes three times: once for the bounds, once for the pixels and once for the
         * EXIF data. If the EXIF read throws an IOException, the downsampled bitmap is returned
         * unrotated.
         */
        fun decodeBitmap(
            bytes: ByteArray,
            imageProperties: ImageProperties,
            osOrientation: Int
        ): Bitmap {
            TimberLogger.d("LENS decoding bitmap into requested area ${imageProperties.targetWidth} ${imageProperties.targetHeight}")

            val options: BitmapFactory.Options = BitmapFactory.Options()
            // With this flag set, the next decode allocates no pixels and only fills outWidth and
            // outHeight, which calculateInSampleSize reads.
            options.inJustDecodeBounds = true

            // first decode image bounds only (uses less memory)
            BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

            // default inSampleSize is 1, calculateInSampleSize sets optimal scaled image size
            options.inSampleSize = calculateInSampleSize(
                options,
                imageProperties.targetWidth,
                imageProperties.targetHeight
            )

            TimberLogger.d("LENS calculation image dimensions ${options.outWidth} ${options.outHeight}   [${options.inSampleSize}]")

            // The flag must be cleared here, or the second decode would again return no pixels.
            options.inJustDecodeBounds = false
            options.inMutable = true
            var decodedImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)

            TimberLogger.d("LENS decoded bitmap size - downsampled by ${options.inSampleSize} ${decodedImage.width} ${decodedImage.height}")

            // A new stream over the same bytes, since ExifInterface reads the metadata from the
            // encoded data, not from the decoded bitmap.
            val inputStream = ByteArrayInputStream(bytes)
            try {
                val ei = ExifInterface(inputStream)
                decodedImage = applyExifRotation(
                    decodedImage,
                    options.outWidth,
                    options.outHeight,
                    ei,
                    imageProperties,
                    osOrientation
                )
            } catch (e1: IOException) {
                e1.printStackTrace()
            } finally {
                try {
                    inputStream.close()
                } catch (e: Exception) {
                    // ignore
                }
            }
            return decodedImage
        }


        /**
         * Calculates the in sample size for a picture decode.
         */
        private fun calculateInSampleSize(
            options: BitmapFactory.Options,
            reqWidth: Int,
            reqHeight: Int
        ): Int { // Raw height and width of image
            // These hold the full image size, because the decode before this call read only the
            // bounds.
            val height = options.outHeight
            val width = options.outWidth
            var inSampleSize = 1
            // An image within the request in both dimensions keeps 1, so images are never scaled
            // up.
            if (height > reqHeight || width > reqWidth) {
                val halfHeight = height / 2
                val halfWidth = width / 2

                // Calculate the largest inSampleSize value that is a power of 2 and keeps both
                // height and width larger than the requested height and width.
                while (halfHeight / inSampleSize >= reqHeight
                    && halfWidth / inSampleSize >= reqWidth
                ) {
                    // Doubling keeps the value a power of two. Example: a 4000x3000 image with a
                    // 1000x750 request has halves of 2000x1500. A size of 1 and then 2 passes the
                    // test, and 4 fails (375 < 750), so 4 is returned and the image decodes at
                    // 1000x750.
                    inSampleSize += inSampleSize
                }
            }
            return inSampleSize
        }

        /**
         * Rotates the inputBitmap according the settings found in the provided exif interface value.
         */
        private fun applyExifRotation(
            inputBitmap: Bitmap,
            width: Int,
            height: Int,
            ei: ExifInterface,
            imageProperties: ImageProperties?,
            osOrientation: Int
        ): Bitmap {
            var decodedImage = inputBitmap
            // A missing tag reads as ORIENTATION_NORMAL, so images without EXIF orientation take
            // the sensor-based branch below.
            val orientation =
                ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Without properties nothing is rotated and the input bitmap is returned as it is.
            if (imageProperties != null) {


                // Internal override of exif orientation

                val deviceOrientation = imageProperties.deviceOrientation

                val deviceOrientationValue = deviceOrientation?.orientation

                TimberLogger.d("LENS orientation during capture exif_or $orientation dev_or $deviceOrientationValue os_or ${imageProperties.osOrientation}   pitch:${deviceOrientation?.pitch?.roundToInt()}  roll:${deviceOrientation?.roll?.roundToInt()}  w $width h $height")

                // Stays 0 for EXIF values not matched below, such as mirrored or transposed tags,
                // unless flex mode sets it.
                var rotateImage = 0
                when (orientation) {

                    ExifInterface.ORIENTATION_NORMAL, ExifInterface.ORIENTATION_UNDEFINED -> {

                        // Yields an index from 0 to 3, or null. Example: a 4000x3000 frame with
                        // device orientation 0 and roll 30 gives 3, and with roll -30 it gives 1.
                        // A portrait frame with device orientation 1 or 3 gives 2 when pitch is
                        // positive, else 0. Any other case uses the device index, or null when
                        // there is no sensor data.
                        val inputOrientationDetection = if (deviceOrientation != null
                            && width > height
                            && (deviceOrientation.orientation == 0 ||
                                    deviceOrientation.orientation == 2)
                        ) {
                            // landscape input overrules the device orientation
                            if (deviceOrientation.roll > 0)
                                3
                            else
                                1
                        } else if (deviceOrientation != null
                            && height > width
                            && (deviceOrientation.orientation == 1 ||
                                    deviceOrientation.orientation == 3)
                        ) {
                            // portrait input rotated by 90 => cancel orientation via internal override
                            if (deviceOrientation.pitch > 0)
                                2
                            else
                                0
                        } else {
                            // fall back to the device orientation
                            deviceOrientation?.orientation
                        }


                        // Turns the index into degrees for Matrix.setRotate. Without sensor data
                        // (null) the image is still turned 90 degrees, and indices outside 0 to 3
                        // give no turn.
                        rotateImage = when (inputOrientationDetection) {
                            0 -> 0
                            1 -> 90
                            2 -> 180
                            3 -> 270
                            null -> 90
                            else -> 0
                        }
                    }
                    // Each EXIF rotation turns the image by the angle it names.
                    ExifInterface.ORIENTATION_ROTATE_90 -> rotateImage = 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> rotateImage = 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> rotateImage = 270
                }


                if (FeatureManager.isFlexModeEnabled) {

                    // front camera with exif rotation 90 or 270 => additional flip by 180
                    var flipRotation = 0
                    // Example: front camera, ROTATE_90 and PHONE mode give 180 + 90 = 270. The
                    // back camera in PHONE mode gives 90. Either laptop mode gives only the flip,
                    // 0 or 180.
                    if ((orientation == ExifInterface.ORIENTATION_ROTATE_90
                            || orientation == ExifInterface.ORIENTATION_ROTATE_270)
                        && imageProperties.cameraFacing == Facing.FRONT
                    ) {
                        flipRotation = 180
                    }

                    // in flex mode the rotation replaces the one computed above
                    rotateImage = when (imageProperties.deviceMode) {
                        CameraFrameFactory.PHONE -> flipRotation + 90
                        else -> flipRotation
                    }
                }

                // A zero angle returns the decoded bitmap itself. Any other angle makes a filtered
                // rotated copy, and a 90 or 270 degree turn swaps its width and height.
                if (rotateImage != 0) {
                    val matrix = Matrix()
                    matrix.setRotate(rotateImage.toFloat())
                    decodedImage = Bitmap.createBitmap(
                        decodedImage,
                        0,
                        0,
                        decodedImage.width,
                        decodedImage.height,
                        matrix,
                        true
                    )
                }
            }
            return decodedImage
        }


        /**
         * Calculates the dimensions of the image scaled to fit the screen while keeping its aspect ratio.
         */
        fun calculateFitDimensions(
            screenDimensions: Pair<Int, Int>,
            imageDimensions: Pair<Int, Int>
        ): Pair<Int, Int> {


            // Ratios are width over height as floats, so a wider shape has the larger ratio.
            val screenWidth = screenDimensions.first.toFloat()
            val screenHeight = screenDimensions.second.toFloat()
            val imageWidth = imageDimensions.first.toFloat()
            val imageHeight = imageDimensions.second.toFloat()
            val screenRatio = screenWidth / screenHeight
            val imageRatio = imageWidth / imageHeight

            var width: Int
            var height: Int

            // Example: a 1080x1920 screen (0.5625) and a 3000x4000 image (0.75) take the second
            // branch, giving width 1080 and height 1080 / 0.75 = 1440. A 1000x4000 image (0.25)
            // takes the first, giving height 1920 and width 480. Results are truncated by toInt.
            when {
                imageRatio < screenRatio -> {
                    // image ratios smaller -> black bars left & right of image
                    // same height
                    height = screenHeight.toInt()
                    width = (screenHeight * imageRatio).toInt()
                    val imageResized = Pair(width, height)

                    TimberLogger.d("LENS image ratios (black bars left & right of image); screen: ${screenWidth.toInt()}x${screenHeight.toInt()}; image: ${imageWidth.toInt()}x${imageHeight.toInt()}; target: ${imageResized.first}x${imageResized.second}; screenRatio: $screenRatio > imageRatio: $imageRatio")

                }
                imageRatio > screenRatio -> {
                    // image ratios bigger -> black bars top & bottom of image

                    // same width
                    width = screenWidth.toInt()
                    height = (screenWidth / imageRatio).toInt()
                    val imageResized = Pair(width, height)

                    TimberLogger.d("LENS image ratios (black bars top & bottom of image); screen: ${screenWidth.toInt()}x${screenHeight.toInt()}; image: ${imageWidth.toInt()}x${imageHeight.toInt()}; target: ${imageResized.first}x${imageResized.second}; screenRatio: $screenRatio < imageRatio: $imageRatio")
                }
                else -> {
                    // Also reached for a 0x0 image, whose ratio is NaN, because every comparison
                    // with NaN is false. The screen size is then returned.
                    width = screenWidth.toInt()
                    height = screenHeight.toInt()
                    val imageResized = Pair(width, height)
                    TimberLogger.d("LENS image ratios (image fits screen, no black bars); screen: ${screenWidth.toInt()}x${screenHeight.toInt()}; image: ${imageWidth.toInt()}x${imageHeight.toInt()}; target: ${imageResized.first}x${imageResized.second}; screenRatio: $screenRatio == imageRatio: $imageRatio")
                }

            }
            return Pair(width, height)
        }
    }
}
