package com.dormevan.uicomponent.legal.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/**
 * Displays the legal icon in the upper part of the view area.
 *
 * @param iconRes The resource ID for the legal icon to display.
 */
@Composable
internal fun BoxScope.LegalIcon(
    @DrawableRes iconRes: Int
) {

    // Takes the top 35% of the parent, and the content pane takes the bottom 65%, so the two split
    // the height without overlapping.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.TopCenter)
            .fillMaxHeight(0.35f)
    ) {
        // Scaled to 80% of that band and centered. The null description marks the image as
        // decorative for accessibility.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize(0.8f)
                .align(Alignment.Center)
        )
    }
}
