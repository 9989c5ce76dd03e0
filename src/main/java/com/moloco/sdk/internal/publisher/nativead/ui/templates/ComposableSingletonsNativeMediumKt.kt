/*
 * Holds two composable lambdas as fields of one object. lambda_1 draws a bundled drawable as a
 * lazy-list item. lambda_2 renders NativeMedium in a 300 by 250 dp box with fixed title,
 * advertiser, icon URL, a rating of 4 out of 5 and a call-to-action, and passes lambda_1 as its
 * media content. Every callback handed to the data is an empty lambda, so tapping any part of the
 * rendered template has no effect.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.moloco.sdk.R

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$NativeMediumKt` {
    /**
     * Runs in a LazyItemScope, so fillParentMaxSize sizes the image to the whole viewport of the
     * enclosing lazy list. FillBounds then stretches it to that box without keeping its aspect
     * ratio.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit =
        @Composable {
            Image(
                painter = painterResource(R.drawable.moloco_test_ad),
                contentDescription = "Media",
                modifier = Modifier.fillParentMaxSize(),
                contentScale = ContentScale.FillBounds,
            )
        }

    internal val lambda_2: @Composable () -> Unit =
        @Composable {
            NativeMedium(
                Modifier.size(300.dp, 250.dp),
                NativeTemplateBaseData(
                    title =
                        NativeTemplateBaseData.TextField(
                            value = "Bubble Pop! Puzzle Game Legend",
                            {},
                        ),
                    advertiser = NativeTemplateBaseData.TextField(value = "Example Studio", {}),
                    icon =
                        NativeTemplateBaseData.Image(
                            url =
                                "https://encrypted-tbn0.gstatic.com" +
                                    "/images?q=tbn:ANd9GcTJGMIttEjf8B1rP9xaWUviUNJBuGjpTCc-7GpRW5Ue&s",
                            {},
                        ),
                    rating = NativeTemplateBaseData.Rating(4, 5, {}),
                    cta = NativeTemplateBaseData.CTA(value = "Download Now", {}),
                    {},
                    {},
                ),
                lambda_1,
            )
        }
}
