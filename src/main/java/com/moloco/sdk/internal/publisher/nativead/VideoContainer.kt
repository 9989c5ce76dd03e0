/*
 * Hosts a VAST video ad inside a plain Android view hierarchy. On construction it builds a compose
 * view that renders the given ad controller with a black background, the native mute button and
 * playback controls, and adds that view so it fills this layout. A tap on the video and a request
 * to open the click in a browser both go to the same onClick callback. The compose view is kept in
 * videoView so that destroyUnderlyingVideoComposeView can detach it and dispose its composition.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdComposeViewWrapper
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton
import com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoPlaybackControlUI
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.applyVanillaActivityAndJetpackComposeCompatibility
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdController
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.OverrideVastContainerOnClick
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastRenderer

/**
 * VAST video player. Renders the underlying controller in a full-size compose view;
 * [destroyUnderlyingVideoComposeView] removes that view and disposes its composition.
 */
@SuppressLint("ViewConstructor")
internal class VideoContainer(
    activity: Activity,
    vastAdController: AdController,
    onClick: () -> Unit,
) : FrameLayout(activity) {

    /**
     * Set once in init and cleared by destroyUnderlyingVideoComposeView; null means the
     * composition has already been disposed.
     */
    private var videoView: ComposeView? = null

    init {
        applyVanillaActivityAndJetpackComposeCompatibility()
        // Both click paths in OverrideVastContainerOnClick go to onClick, so a browser-open
        // request is handled the same as a plain tap.
        addView(
            NativeAdComposeViewWrapper(activity) { modifier: Modifier ->
                VastRenderer(
                    vastAdController,
                    modifier,
                    Color.Black,
                    null,
                    nativeVideoMuteButton(),
                    null,
                    null,
                    null,
                    OverrideVastContainerOnClick(
                        onClick = onClick,
                        onOpenClickInBrowser = onClick
                    ),
                    null,
                    playbackControl = defaultPlaybackControl(nativeVideoPlaybackControlUI)
                )
            }.also { videoView = it },
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT),
        )
    }

    fun destroyUnderlyingVideoComposeView() {
        // The compose view is detached first and only then disposed; clearing the field means a
        // second call runs only removeAllViews and skips disposal.
        removeAllViews()
        videoView?.disposeComposition()
        videoView = null
    }
}
