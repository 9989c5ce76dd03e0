/*
 * Renders the NativeSmall template at a fixed 320 by 100 dp with hard-coded sample content, so the
 * layout can be shown without real ad data. The lambda takes no parameters and reads no state, so
 * every call produces the same content. All click handlers, the options callback and the
 * click-tracking callback are empty, so tapping any element has no effect.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint:standard:property-naming")
internal val lambda1: @Composable () -> Unit = {
    NativeSmall(
        modifier = Modifier.size(320.dp, 100.dp),
        baseData =
            NativeTemplateBaseData(
                title =
                    NativeTemplateBaseData.TextField(
                        value = "Bubble Pop! Puzzle Game Legend",
                        onClick = {},
                    ),
                description = NativeTemplateBaseData.TextField(value = "Bitmango", onClick = { /* No-op */ }),
                image =
                    NativeTemplateBaseData.Image(
                        url = "https://encrypted-tbn0.gstatic.com/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                        onClick = {},
                    ),
                rating =
                    NativeTemplateBaseData.Rating(
                        value = 4,
                        maxValue = 5,
                        onClick = { /* no-op */ },
                    ),
                callToAction =
                    NativeTemplateBaseData.CTA(
                        value = "Download Now",
                        onClick = { /* no-op */ },
                    ),
                onShowOptions = {},
                onClickTrackingCallback = {},
            ),
    )
}
