/*
 * Maps the prepared assets' main image for the templates: it looks up the image stored under id 1
 * and wraps its precached URI with a click handler built from the caller's asset-id callback.
 */
@file:JvmName("NativeMediumImageAdViewProviderKt")

package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets

fun PreparedNativeAssets.provideMainImage(onAssetIdClick: (String) -> Unit): NativeTemplateBaseData.Image? {
    // The main image is the image asset with id 1.
    val mainImage = images[1] ?: return null
    // A missing entry has already returned null above, and the medium-image provider then creates
    // no view.
    return NativeTemplateBaseData.Image(
        precachedAssetUri = mainImage.precachedAssetUri,
        onClick = mainImage.createOnClick(onAssetIdClick)
    )
}
