/*
 * Builds a ComposeView for an activity whose content runs the given composable inside
 * MaterialTheme, passing it a fill-max-size modifier so the content covers the whole view.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.app.Activity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

fun NativeAdComposeViewWrapper(
    activity: Activity,
    content: @Composable (Modifier) -> Unit
) = ComposeView(activity).apply {
    setContent {
        MaterialTheme {
            content(Modifier.fillMaxSize())
        }
    }
}
