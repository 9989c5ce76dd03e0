/*
 * Capture settings that ImageDecoder reads: device mode, sensor orientation, camera facing and
 * decode target size.
 */
package com.privelio.itranslate.app.lens.util

import com.otaliastudios.cameraview.controls.Facing

data class ImageProperties(val deviceMode: CameraFrameFactory, val deviceOrientation: DeviceOrientation?, val osOrientation: Int,
                           val cameraFacing: Facing, val targetWidth: Int, val targetHeight: Int)
