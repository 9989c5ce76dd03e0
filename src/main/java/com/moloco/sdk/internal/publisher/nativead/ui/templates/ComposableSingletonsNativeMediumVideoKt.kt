/*
 * Holds one composable lambda that renders NativeMediumVideo at 300 by 250 dp with a hand-built
 * video view model and fixed text, icon, rating and call-to-action data. The outer AdViewModel
 * exposes its state as MutableStateFlow values and reports a single Linear ad part. That part's
 * LinearViewModel carries the video URI and its own flows for icon, mute, start position and skip
 * delay. Every event method on both view models has an empty body, so player callbacks such as
 * progress, skip, mute or click-through update none of these flows. Each value the template reads
 * from them stays at its initial value unless something outside this object sets it.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.PlaybackProgress
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ValueWrapper
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.LinearViewModel
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService
import kotlinx.coroutines.flow.MutableStateFlow

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$NativeMediumVideoKt` {
    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            NativeMediumVideo(
                Modifier.size(300.dp, 250.dp),
                NativeMediumVideoData(
                    mediaContent =
                        NativeMediumVideoData.Video(
                            viewModel =
                                object : AdViewModel {
                                    // Starts true, so the call-to-action counts as available from
                                    // the first frame. No method in this object ever changes it.
                                    override val ctaAvailable = MutableStateFlow(true)
                                    // False, and onReplay below does nothing, so replay stays off
                                    // here.
                                    override val canReplay = MutableStateFlow(false)
                                    // Holds null, and no method in this object assigns a close
                                    // action.
                                    override val closeAction = MutableStateFlow(null)
                                    // The explicit AdPart type argument keeps the flow's element
                                    // type at AdPart rather than the Linear subtype it starts
                                    // with. This matters because MutableStateFlow is invariant in
                                    // its type.
                                    override val currentAdPart =
                                        MutableStateFlow<AdViewModel.AdPart>(
                                            AdViewModel.AdPart.Linear(
                                                object : LinearViewModel {
                                                    // Remote URL built from two concatenated literals,
                                                    // so playback depends on fetching the file over the
                                                    // network.
                                                    override val videoUri =
                                                        "https://file-examples.com/storage/fee472ce6e64" +
                                                            "b122ba0c8b3/2017/04/file_example_MP4_640_3MG.mp4"
                                                    // Holds null, and no method of this model assigns an
                                                    // icon to it.
                                                    override val icon = MutableStateFlow(null)
                                                    // Playback starts muted. onMuteChange below has an
                                                    // empty body, so a user toggle does not write back
                                                    // into this flow.
                                                    override val mute = MutableStateFlow(true)

                                                    // A start offset of 0L milliseconds, wrapped in
                                                    // ValueWrapper, begins playback at the start of the
                                                    // video.
                                                    override val startFromMillis =
                                                        MutableStateFlow(ValueWrapper(0L))

                                                    // The Int? type argument lets the flow carry a
                                                    // number of seconds, but it starts at null and
                                                    // nothing here sets a value.
                                                    override val canSkipAfterSeconds =
                                                        MutableStateFlow<Int?>(null)

                                                    // True marks this linear creative as the last one to
                                                    // show, so there is no following creative.
                                                    override val isLastAdCreativeToShow = true

                                                    // Errors reported by the player are dropped. Every
                                                    // other event callback of this linear model below is
                                                    // an empty body as well.
                                                    override fun onError(
                                                        message: String?,
                                                    ) {
                                                    }

                                                    override fun onButtonRendered(
                                                        button: CustomUserEventBuilderService.UserInteraction
                                                            .Button,
                                                    ) {
                                                    }

                                                    override fun onButtonUnRendered(
                                                        buttonType:
                                                            CustomUserEventBuilderService.UserInteraction
                                                                .Button
                                                                .ButtonType,
                                                    ) {
                                                    }

                                                    override fun onDisplayStarted() {
                                                    }

                                                    override fun onProgress(
                                                        progress: PlaybackProgress?,
                                                    ) {
                                                    }

                                                    override fun onIsPlaying(
                                                        isPlaying: Boolean,
                                                    ) {
                                                    }

                                                    override fun onClickThrough(
                                                        position:
                                                            CustomUserEventBuilderService.UserInteraction
                                                                .Position,
                                                    ) {
                                                    }

                                                    override fun onSkip() {
                                                    }

                                                    override fun onIconDisplayed() {
                                                    }

                                                    override fun onIconClick() {
                                                    }

                                                    override fun onMuteChange(
                                                        muted: Boolean,
                                                    ) {
                                                    }
                                                },
                                            ),
                                        )

                                    // CTA, replay, button-visibility and close events of the outer
                                    // model also have empty bodies, so none of them changes
                                    // ctaAvailable, canReplay, closeAction or currentAdPart.
                                    override fun onCTA() {
                                    }

                                    override fun onReplay() {
                                    }

                                    override fun onButtonRendered(
                                        button: CustomUserEventBuilderService.UserInteraction.Button,
                                    ) {
                                    }

                                    override fun onButtonUnRendered(
                                        buttonType:
                                            CustomUserEventBuilderService.UserInteraction.Button.ButtonType,
                                    ) {
                                    }

                                    override fun onClose() {
                                    }

                                    override fun onCloseDelayPassed() {
                                    }

                                },
                        ) {
                            // The trailing lambda passed to Video leaves at once through the
                            // labeled return, so invoking it has no effect.
                            return@Video
                        },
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
                        ) {
                            // The icon's trailing lambda also returns immediately and does
                            // nothing.
                            return@Image
                        },
                    rating =
                        NativeTemplateBaseData.Rating(
                            rating = 4,
                            maxRating = 5,
                        ) {
                            // A rating of 4 against maxRating 5, and its callback returns without
                            // doing anything.
                            return@Rating
                        },
                    cta =
                        NativeTemplateBaseData.CTA(
                            value = "Download Now",
                        ) {
                            // The call-to-action's lambda exits immediately, so tapping "Download
                            // Now" triggers no action from this data.
                            return@CTA
                        },
                    onMuteUnmute = {},
                    onPlayPause = {},
                ),
            )
        }
}
