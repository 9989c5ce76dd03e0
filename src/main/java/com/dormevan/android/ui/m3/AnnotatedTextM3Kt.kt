/*
 * Renders a string as Material 3 text with tappable tagged ranges. Each range's tag and target are
 * applied to the converted string, and the layout that onTextLayout reports is kept in state. A
 * tap position is turned into a character offset, which decides which ranges fire.
 */
package com.dormevan.android.ui.m3

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import com.dormevan.android.ui.ClickableRange
import com.dormevan.android.ui.extensions.applyClickable
import com.dormevan.android.ui.extensions.toSupportTextAnnotatedString

@Composable
public fun AnnotatedText(
  text: String,
  modifier: Modifier = Modifier,
  color: Color = Color.Unspecified,
  textAlign: TextAlign? = null,
  style: TextStyle = LocalTextStyle.current,
  clickableRanges: List<ClickableRange> = emptyList(),
) {
  // Each applyClickable result replaces annotatedText, so ranges are applied in list order.
  var annotatedText = text.toSupportTextAnnotatedString()
  clickableRanges.forEach {
    annotatedText =
      annotatedText.applyClickable(
        it.rangeTag,
        it.target,
      )
  }
  // This stays null until the first layout, and taps made before then are ignored.
  val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
  // rememberUpdatedState lets the gesture handler, which is started once, still see the latest
  // ranges and annotatedText after recomposition.
  val onClick = rememberUpdatedState<(Int) -> Unit> { offset ->
    clickableRanges.forEach { clickableRange ->
      if (annotatedText.getStringAnnotations(
          clickableRange.rangeTag,
          offset,
          offset,
        ).firstOrNull() != null
      ) {
        // Every range whose tag covers the offset fires, so overlapping ranges all run.
        clickableRange.target.onClick?.invoke()
      }
    }
  }
  // Tap handling is only installed when at least one range has a click action.
  val contentModifier = if (clickableRanges.any { it.target.onClick != null }) {
    // The Unit key keeps one gesture coroutine alive across recompositions.
    modifier.pointerInput(Unit) {
      detectTapGestures { pos ->
        layoutResult.value?.let { layoutResult ->
          onClick.value(
            layoutResult.getOffsetForPosition(pos),
          )
        }
      }
    }
  } else {
    modifier
  }

  Text(
    text = annotatedText,
    modifier = contentModifier,
    color = color,
    textAlign = textAlign,
    onTextLayout = { layoutResult.value = it },
    style = style,
  )
}
