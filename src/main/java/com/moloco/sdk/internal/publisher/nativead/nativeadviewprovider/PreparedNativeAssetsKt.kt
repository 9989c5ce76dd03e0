/*
 * Turns prepared native assets into template data. Each provider looks up one entry by a fixed key
 * in titles, data or images and returns null when that entry is absent. Otherwise it attaches a
 * click callback that reports the asset's id. Most assets get that callback only when they have a
 * link. The call-to-action is always clickable, and the container click reports a null id. The
 * JvmName annotation fixes the generated Java class name.
 */
@file:JvmName("PreparedNativeAssetsKt")

package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.CTA
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Image
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeTemplateBaseData.TextField
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAsset
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.PreparedNativeAssets
import kotlin.math.round

/**
 * The callback reports this asset's own id. A null result means the template receives no click
 * handler for the asset.
 */
fun PreparedNativeAsset.createOnClick(onAssetIdClick: (String) -> Unit): (() -> Unit)? =
    if (link != null) {
        { onAssetIdClick(id) }
    } else {
        null
    }

/**
 * The title is taken from titles entry 4.
 */
fun PreparedNativeAssets.provideTitle(onAssetIdClick: (assetId: String?) -> Unit): TextField? =
    titles[4]?.let {
        TextField(
            text = it.text,
            onClick = it.createOnClick(onAssetIdClick)
        )
    }

fun PreparedNativeAssets.provideSponsored(onAssetIdClick: (assetId: String?) -> Unit): TextField? =
    data[5]?.let {
        TextField(
            text = it.value,
            onClick = it.createOnClick(onAssetIdClick)
        )
    }

/**
 * The icon comes from images entry 0, with precachedAssetUri passed as the cached URL.
 */
fun PreparedNativeAssets.provideIcon(onAssetIdClick: (assetId: String?) -> Unit): Image? =
    images[0]?.let { icon ->
        Image(
            cachedUrl = icon.precachedAssetUri,
            onClick = icon.createOnClick(onAssetIdClick)
        )
    }

fun PreparedNativeAssets.provideRating(onAssetIdClick: (assetId: String?) -> Unit): Rating? =
    data[7]?.let {
        // Stars are the value parsed as a double and rounded half to even, with 5 used when
        // parsing fails. For example, "4.6" gives 5, "3.4" gives 3, "2.5" gives 2 and "n/a" gives
        // 5.
        Rating(
            stars = it.value.toDoubleOrNull()?.let { v -> round(v).toInt() } ?: 5,
            maxStars = 5,
            onClick = it.createOnClick(onAssetIdClick)
        )
    }

/**
 * The description is taken from titles entry 6.
 */
fun PreparedNativeAssets.provideDescription(onAssetIdClick: (assetId: String?) -> Unit): TextField? =
    titles[6]?.let {
        TextField(
            text = it.text,
            onClick = it.createOnClick(onAssetIdClick)
        )
    }

fun PreparedNativeAssets.provideCTAText(onAssetIdClick: (assetId: String?) -> Unit): CTA? =
    data[8]?.let {
        // Unlike the other providers, this sets the click whether or not the asset has a link.
        CTA(
            text = it.value,
            onClick = { onAssetIdClick(it.id) }
        )
    }

/**
 * The result is never null despite the nullable type, and the callback always reports a null asset
 * id.
 */
fun createContainerOnClick(onAssetIdClick: (assetId: String?) -> Unit): (() -> Unit)? =
    {
        onAssetIdClick(null)
    }

/**
 * Returns the given callback unchanged when a privacy button is required, otherwise null.
 */
fun createPrivacyOnClick(privacyButtonRequired: Boolean, onPrivacyClick: () -> Unit): (() -> Unit)? =
    if (privacyButtonRequired) {
        onPrivacyClick
    } else {
        null
    }
