/*
 * Shows a drawable resource as an image clipped to a shape from the caller, with the clip added
 * after the caller's modifier.
 */
package com.dormevan.legal.privacy.ui.banner.internal

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

@Composable
internal fun HeaderImage(
    resId: Int,
    shape: Shape,
    modifier: Modifier = Modifier
){
    val painter = painterResource(resId)
    // Crop scales the image evenly to cover its bounds, cutting off any overflow rather than
    // leaving empty margins.
    val scale = ContentScale.Crop

    Image(
        painter = painter,
        contentDescription = "",
        modifier = modifier.clip(shape),
        contentScale = scale
    )
}
