package com.privelio.itranslate.app.conjugation.utils

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class EquallySpannedLinearLayoutManager @JvmOverloads constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read at generation time; params already made keep their size after resizes.
     */
    private val horizontalSpace: Int
        get() = width - paddingLeft - paddingRight

    private val verticalSpace: Int
        get() = height - paddingTop - paddingBottom

    // Gives every item an equal share of the available space along the orientation.
    private fun applySpan(p: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        if (orientation == HORIZONTAL) {
            // Integer division truncates: 1000 px of width with itemCount of 3 gives 333 each, leaving 1
            // px unused. itemCount must not be zero, or the division throws.
            p.width = horizontalSpace / itemCount
        } else if (orientation == VERTICAL) {
            p.height = verticalSpace / itemCount
        }
        return p
    }

    /**
     * Every params source, whether default, XML or copied, goes through applySpan.
     */
    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return applySpan(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(c: Context?, attrs: AttributeSet?): RecyclerView.LayoutParams {
        return applySpan(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): RecyclerView.LayoutParams {
        return applySpan(super.generateLayoutParams(lp))
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams?): Boolean {
        return super.checkLayoutParams(lp)
    }
}
