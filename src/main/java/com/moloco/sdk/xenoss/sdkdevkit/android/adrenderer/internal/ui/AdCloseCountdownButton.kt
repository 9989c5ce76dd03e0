/*
 * Renders an ad close button that counts down in whole seconds and then switches to a close part.
 * A saveable countdown state is ticked by a coroutine loop that runs only while the host lifecycle
 * is resumed: it stops on ON_PAUSE and starts again on ON_RESUME. A snapshotFlow watches the
 * state's finished flag and calls the latest onCountdownFinished whenever the flag becomes true.
 * The button content reads the same state to choose between the countdown part and the
 * after-countdown part. Click tracking and drawing are handed to TrackableButton and
 * CountdownButton.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.R
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.Theme
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.TrackableButton
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilderService

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun AdCloseCountdownButton(
    initialSecondsLeft: Int,
    onButtonRendered: (timeOffset: Float?) -> Unit,
    onCountdownFinished: () -> Unit,
    onClose: () -> Unit,
    canCloseAfterCountdown: Boolean,
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colors.primary,
    size: Dp = DEFAULT_BUTTON_DP_SIZE,
    fontSize: TextUnit = DEFAULT_FONT_SIZE,
    showCountdown: Boolean = true,
    afterCountdownButtonPart: CountdownButtonPart = adCloseAfterCountdownIcon(),
) {
    // The state is remembered with initialSecondsLeft as its key, so a different starting value
    // creates a new state and restarts the countdown.
    val lifecycleAwareCountdownState = rememberLifecycleAwareCountdownState(initialSecondsLeft)
    LifecycleAwareCountdown(lifecycleAwareCountdownState)

    // Wrapping the callback lets the long-running effect below always call the newest lambda
    // without being restarted when the caller passes a new one.
    val updatedOnCountdownFinished = rememberUpdatedState(onCountdownFinished)
    // The effect is keyed on the state object, so a fresh state gets a fresh collector.
    // snapshotFlow only emits when the value changes, which keeps the callback from firing again
    // for a repeated true.
    LaunchedEffect(lifecycleAwareCountdownState) {
        snapshotFlow { lifecycleAwareCountdownState.isCountdownFinished }.collect { countdownFinished ->
            if (countdownFinished) {
                updatedOnCountdownFinished.value()
            }
        }
    }

    TrackableButton(
        buttonType = CustomUserEventBuilderService.UserInteraction.Button.ButtonType.CLOSE,
        onButtonRendered = onButtonRendered
    ) { imageModifier ->
        val countdownButtonPart =
            if (lifecycleAwareCountdownState.isCountdownFinished) {
                afterCountdownButtonPart
            } else {
                CountdownButtonPart.Countdown(
                    secondsLeft = lifecycleAwareCountdownState.secondsLeft,
                    showCountdownNumber = showCountdown,
                )
            }

        CountdownButton(
            countdownButtonPart = countdownButtonPart,
            modifier = imageModifier,
            onClose = onClose,
            canCloseAfterCountdown = canCloseAfterCountdown,
            color = color,
            size = size,
            fontSize = fontSize
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xc0c0c0)
@Composable
private fun AdCloseCountdownButtonPreview() {
    Theme {
        AdCloseCountdownButton(
            initialSecondsLeft = 2,
            onButtonRendered = {

            },
            onCountdownFinished = {

            },
            onClose = {

            },
            canCloseAfterCountdown = true,
            color = Color.Black,
            showCountdown = true,
            afterCountdownButtonPart = adCloseAfterCountdownIcon(),
            size = DEFAULT_BUTTON_DP_SIZE,
            fontSize = DEFAULT_FONT_SIZE,
        )
    }
}

/**
 * Defaults to the round close drawable. It is composable only because painterResource must be
 * called during composition.
 */
@Composable
@Suppress("LongParameterList")
fun adCloseAfterCountdownIcon(
    painter: Painter = painterResource(id = R.drawable.ic_round_close_24),
    size: Dp = DEFAULT_BUTTON_DP_SIZE,
    shape: Shape = DEFAULT_ICON_BUTTON_BACKGROUND_SHAPE,
    color: Color = DEFAULT_ICON_BUTTON_BACKGROUND_COLOR,
): CountdownButtonPart = CountdownButtonPart.IconButton(
    painter = painter,
    contentDescription = "Close",
    size = size,
    shape = shape,
    color = color,
)

@Composable
private fun LifecycleAwareCountdown(state: LifecycleAwareCountdownState) {
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // The effect is keyed on both state and lifecycle, so a new lifecycle owner removes the old
    // observer and registers again.
    DisposableEffect(state, lifecycle) {
        var job: Job? = null
        fun startCountdownJob() {
            // This guard stops a second loop from starting if ON_RESUME arrives while a job is
            // still active.
            if (job?.isActive == true) {
                return
            }
            job = coroutineScope.launch {
                // The delay comes before each decrement, so a start of 2 needs two full resumed
                // seconds to reach zero. If the job is cancelled during a delay, that partial
                // second is lost, and the restarted loop waits a full second again.
                while (!state.isCountdownFinished) {
                    delay(1000L) // Wait for 1 second
                    state.decrementSecondsLeftIfNotZero()
                }
            }
        }
        val lifecycleEventObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> startCountdownJob()
                Lifecycle.Event.ON_PAUSE -> job?.cancel()
                else -> {
                    // Do nothing
                }
            }
        }

        // A newly added observer is brought up to the current lifecycle state. If the host is
        // already resumed, it receives ON_RESUME at once and the countdown starts right away.
        lifecycle.addObserver(lifecycleEventObserver)

        onDispose {
            // Clean up the observer when the composable leaves the composition
            lifecycle.removeObserver(lifecycleEventObserver)
            // Cancelling here keeps the loop from running after the composable leaves the
            // composition.
            job?.cancel()
        }
    }
}

/**
 * Creates a [LifecycleAwareCountdownState] that is automatically saved and restored
 * across configuration changes. The state holder manages the countdown number and
 * whether the countdown is finished.
 *
 * @param initialSecondsLeft Initial countdown value.
 */
@Composable
private fun rememberLifecycleAwareCountdownState(
    initialSecondsLeft: Int,
): LifecycleAwareCountdownState {
    // The Saver lets the remaining seconds survive configuration changes and process recreation,
    // while the inputs array throws the saved value away when initialSecondsLeft changes.
    return rememberSaveable(
        inputs = arrayOf(initialSecondsLeft),
        saver = LifecycleAwareCountdownState.Saver
    ) {
        LifecycleAwareCountdownState(
            initialSecondsLeft = initialSecondsLeft,
        )
    }
}
