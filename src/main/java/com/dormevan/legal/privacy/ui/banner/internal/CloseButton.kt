/*
 * Draws a tappable icon button that passes clicks to the caller and tints the library's shared
 * icon with the given color.
 */
package com.dormevan.legal.privacy.ui.banner.internal

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.dormevan.legal.LegalResources

@Composable
internal fun CloseButton(
    onClick: () -> Unit,
    tint: Color,
    modifier: Modifier = Modifier
){
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {

        // The icon fills the button's whole content area, and its resource id comes from the
        // library's resource holder.
        Icon(
            painter = painterResource(LegalResources.iconResId),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            tint = tint
        )

    }
}
