/*
 * Image button that tints its drawable with a color state list. It resolves the color for its
 * current drawable state and resolves it again when that state changes, such as on press. The list
 * comes from the TintableImageButton styleable at inflation or from setColorFilter.
 */
package com.privelio.itranslate.app.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton
import at.nk.tools.iTranslate.R

class TintableImageButton(context: Context, attrs: AttributeSet) : AppCompatImageButton(context, attrs) {

    private var tintColor: ColorStateList? = null

    init {
        initAttributes(context, attrs, 0)
        applyTint()
    }

    private fun initAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TintableImageButton, defStyle, 0)
        tintColor = typedArray.getColorStateList(0)
        typedArray.recycle()
    }

    private fun applyTint() {
        tintColor?.let {
            // A state the list does not cover resolves to transparent.
            super.setColorFilter(it.getColorForState(drawableState, Color.TRANSPARENT))
        }
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged();

        val tintColor = tintColor;
        // A list that is not stateful yields one color, so tinting again would only repeat the
        // same filter.
        if (tintColor != null && tintColor.isStateful()) {
            applyTint();
        }
    }

    fun setColorFilter(tintColor: ColorStateList?) {
        this.tintColor = tintColor
        applyTint()
    }

}
