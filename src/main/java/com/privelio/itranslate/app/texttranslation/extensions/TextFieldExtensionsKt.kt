/*
 * Extension helpers that wire the translation screens' text fields, keyboard and layout. Typed
 * text leaves through callbacks or a state flow. The keyboard helpers use the window insets
 * controller on Android R and later. They fall back to the view's own keyboard helpers on older
 * releases or when the fragment has no activity window. The only state involved is the listeners
 * and watchers these functions attach to the views.
 */
package com.privelio.itranslate.app.texttranslation.extensions

import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import com.google.android.material.animation.AnimationUtils
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.transition.MaterialContainerTransform
import com.cynolor.foundationkit.extensions.appendWithSeparator
import com.cynolor.offlinekit.extensions.hideKeyboard
import com.cynolor.offlinekit.extensions.showKeyboard
import com.privelio.itranslate.app.extensions.applySpan
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Replaces any editor action listener already set on the field. The raw input type switches the
 * keyboard to plain text without changing the field's key listener.
 */
fun TextInputEditText.setOnActionGo(onActionGo: (String) -> Unit) {
    imeOptions = EditorInfo.IME_ACTION_GO
    setRawInputType(InputType.TYPE_CLASS_TEXT)
    setOnEditorActionListener { view, actionId, event ->
        handleActionGo(onActionGo, view, actionId, event)
    }
}

private fun handleActionGo(
    onActionGo: (String) -> Unit,
    textView: TextView?,
    actionId: Int,
    event: KeyEvent?
): Boolean {
    // Other actions and blank text return false, so the system keeps its default handling. The key
    // event is not looked at. For example, "  hola " reaches the callback as "hola".
    return if (textView != null && !textView.text.isNullOrBlank() && actionId == EditorInfo.IME_ACTION_GO) {
        onActionGo.invoke(textView.text.toString().trim())
        true
    } else {
        false
    }
}

fun Fragment.clearFocusAndHideKeyboard(view: View) {
    // Nothing happens unless the view holds focus. Focus is cleared before the keyboard is hidden.
    if (view.isFocused) {
        view.clearFocus()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let {
                WindowCompat.getInsetsController(it, view).hide(WindowInsetsCompat.Type.ime())
            } ?: run {
                view.hideKeyboard()
            }
        } else {
            view.hideKeyboard()
        }
    }
}

fun Fragment.showKeyboardFor(view: View) {
    // Only acts on a focused view, so callers need to request focus first, for example through
    // focusAndMoveCursorToEnd.
    if (view.isFocused) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.let {
                WindowCompat.getInsetsController(it, view).show(WindowInsetsCompat.Type.ime())
            } ?: run {
                view.showKeyboard()
            }
        } else {
            view.showKeyboard()
        }
    }
}

fun TextInputEditText.focusAndMoveCursorToEnd() {
    requestFocus()
    text?.let {
        if (it.isNotEmpty()) {
            // Puts the cursor after the last character, so "abc" gives selection index 3. Empty
            // text is skipped.
            setSelection(text.toString().length)
        }
    }
}

fun Fragment.applyContainerTransform() {
    // Sets the enter transition that is used when this fragment is reached with a shared element,
    // so it has to be set before that navigation happens.
    sharedElementEnterTransition = MaterialContainerTransform().apply {
        setFitMode(0)
        setFadeMode(3)
        setTransitionDirection(0)
        interpolator = AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR
    }
}

fun MotionLayout.setProgressListener(onProgressChanged: (Float) -> Unit) {
    // Replaces any transition listener already set. Only progress changes are forwarded; start,
    // completion and trigger events are dropped.
    setTransitionListener(object : MotionLayout.TransitionListener {
        override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {}

        override fun onTransitionChange(
            motionLayout: MotionLayout?,
            startId: Int,
            endId: Int,
            progress: Float
        ) {
            onProgressChanged(progress)
        }

        override fun onTransitionCompleted(layout: MotionLayout?, stateId: Int) {}

        override fun onTransitionTrigger(
            layout: MotionLayout?,
            triggerId: Int,
            positive: Boolean,
            progress: Float
        ) {
            // Intentionally left blank
        }
    })
}

fun View.setBottomMargin(margin: Int){
    // Throws ClassCastException unless the layout params are FrameLayout.LayoutParams. Assigning
    // them back is what makes the view apply the new margin.
    with((layoutParams as FrameLayout.LayoutParams)){
        bottomMargin = margin
        layoutParams = this
    }
}

fun TextInputEditText.textAsStateFlow(): MutableStateFlow<String> {
    // Starts as an empty string, not as the field's current text. Each call adds another watcher
    // and returns a separate flow.
    val stateFlow = MutableStateFlow("")

    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Publishes the whole text after each edit. Because StateFlow only emits when the
            // value changes, setting the same text again does not reach collectors.
            stateFlow.value = s.toString()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    addTextChangedListener(textWatcher)
    return stateFlow
}

fun String.highlightMatches(
    query: String?,
    separator: String,
    @ColorInt textHighlighterColor: Int,
    fontSize: Int? = null
): Spannable {
    return when {
        !query.isNullOrEmpty() -> {
            // The spans begin at this string's original length, so everything appendWithSeparator
            // adds is styled. For example, with "cat" the spans start at index 3 and run to the
            // new end. A null or empty query returns the string without any spans.
            val spanFirstCharIndex = length
            val ssb = this.appendWithSeparator(query, separator)
            val spanLastCharIndex = ssb.length

            // The size span is added only when fontSize is given; AbsoluteSizeSpan treats the int
            // as pixels.
            fontSize?.let {
                ssb.applySpan(AbsoluteSizeSpan(it), spanFirstCharIndex, spanLastCharIndex)
                    .applySpan(
                        ForegroundColorSpan(textHighlighterColor),
                        spanFirstCharIndex,
                        spanLastCharIndex
                    )
            } ?: ssb.applySpan(
                ForegroundColorSpan(textHighlighterColor),
                spanFirstCharIndex,
                spanLastCharIndex
            )
        }
        else -> SpannableString.valueOf(this)
    }
}
