/*
 * Thin helpers for views, buttons, bottom sheets and windows: visibility toggles, sheet state
 * changes, lifecycle owner lookup, absolute placement, bold or clickable spans, gradient text and
 * immersive flags. The TextView helpers build a new SpannableString from the given text and
 * replace the view's text with it.
 */
package com.privelio.itranslate.app.extensions

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.LinearGradient
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.lifecycle.LifecycleOwner
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.roundToInt

fun Button.setButtonEnabled(enabled: Boolean) {
    // Disabling only fades the button and blocks clicks; isEnabled is left unchanged.
    this.alpha = if (enabled) { 1f } else { 0.15f }
    this.isClickable = enabled
}

/**
 * Passing false hides the sheet rather than collapsing it.
 */
fun BottomSheetBehavior<*>.setExpanded(expanded: Boolean) {
    if (expanded) {
        expand()
    }
    else {
        hide()
    }
}

fun BottomSheetBehavior<*>.hide() {
    state = BottomSheetBehavior.STATE_HIDDEN
}

fun BottomSheetBehavior<*>.expand() {
    state = BottomSheetBehavior.STATE_EXPANDED
}

fun BottomSheetBehavior<*>.isExpanded() = state == BottomSheetBehavior.STATE_EXPANDED

fun View.findLifecycleOwner(): LifecycleOwner? {
    var context = context
    // A view's context is often a wrapper around the Activity, so the loop walks the baseContext
    // chain. It returns the first LifecycleOwner it finds, and returns null once a context is not
    // a wrapper.
    while (context is ContextWrapper) {
        if (context is LifecycleOwner) {
            return context
        }
        context = context.baseContext
    }
    return null
}

fun View.setVisible(visible: Boolean) {
    if (visible) {
        show()
    }
    else {
        // GONE removes the view from layout, while setVisibleOrInvisible uses INVISIBLE, which
        // keeps the view's space.
        gone()
    }
}

fun View.setVisibleOrInvisible(visible: Boolean) {
    if (visible) {
        show()
    }
    else {
        invisible()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.applyBounds(area: Rect) {
    (layoutParams as ViewGroup.LayoutParams).let { lp ->
        this.x = area.left.toFloat()
        this.y = area.top.toFloat()
        lp.width = area.width()
        lp.height = area.height()
        // Reassigning the params lays the view out again at its new size; the position is set
        // through x and y, which are relative to the parent.
        layoutParams = lp
    }
}

fun Rect.inscribedSquare(): Rect {
    val left = (exactCenterX() - (height() / 2.0)).roundToInt()
    val top = (exactCenterY() - (width() / 2.0)).roundToInt()
    val right = (exactCenterX() + (height() / 2.0)).roundToInt()
    val bottom = (exactCenterY() + (width() / 2.0)).roundToInt()

    return Rect(left, top, right, bottom)
}

fun TextView.setBoldSubstrings(parentText: String, boldSubstrings: Array<SubString>) {
    val spannable = SpannableString(parentText)

    boldSubstrings.forEach {
        // The text match only decides whether a span is set. The span's position comes from
        // startIndex and endIndex, which must lie within parentText.
        if (spannable.contains(it.string, ignoreCase = true)) {
            spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    it.startIndex,
                    it.endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    setText(spannable)
}

fun TextView.setClickableSubstrings(
        parentText: String,
        clickableSubstrings: Array<ClickableString>,
        @ColorInt color: Int?,
        underline: Boolean
) {
    val spannable = SpannableString(parentText)

    clickableSubstrings.forEach { clickable ->
        if (spannable.contains(clickable.subString.string, ignoreCase = true)) {
            spannable.setSpan(
                    object : ClickableSpan() {
                        override fun onClick(view: View) {
                            // A null onClick leaves the text tappable but does nothing.
                            clickable.onClick?.invoke()
                        }

                        override fun updateDrawState(textPaint: TextPaint) {
                            super.updateDrawState(textPaint)
                            // super applies the link color and underline; these lines then
                            // override them, and a null color keeps the link color.
                            textPaint.isUnderlineText = underline
                            color?.let { textPaint.color = it }
                        }
                    },
                    clickable.subString.startIndex,
                    clickable.subString.endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // Without LinkMovementMethod, taps never reach the ClickableSpan's onClick.
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable)
}

fun TextView.setGradientText(string: String, @ColorInt startColor: Int, @ColorInt endColor: Int) {
    val startX = 0f
    // The gradient runs diagonally from (0,0) to (text width, line height). For example, a
    // 200px-wide text with 50px lines gets (0,0) to (200,50), and CLAMP extends the end colors
    // past that range. The width is measured with the current paint, so set the text size first.
    val endX = paint.measureText(string)
    val startY = 0f
    val endY = lineHeight.toFloat()
    LinearGradient(startX, startY, endX, endY, startColor, endColor, Shader.TileMode.CLAMP).also {
        paint.shader = it
    }

    setText(string)
}

fun Activity.hideSystemUi() {
    window.applyImmersiveFlags()
}

fun Window.applyImmersiveFlags() {
    // Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
    // before they hide again. LAYOUT_STABLE with LAYOUT_HIDE_NAVIGATION keeps the content from
    // resizing as the bars come and go.
    decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LOW_PROFILE
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}
