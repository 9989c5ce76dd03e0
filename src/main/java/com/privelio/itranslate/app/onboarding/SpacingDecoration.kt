/*
 * Adds bottom spacing below each RecyclerView item except the last.
 */
package com.privelio.itranslate.app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingDecoration(
    private val bottomSpacing: Int,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 5 items, positions 0 to 3 get spacing. With no adapter, the count is 0, so position
        // -1 counts as last.
        val isLastItem =  position == (parent.adapter?.itemCount ?: 0) - 1

        if(!isLastItem) {
            outRect.bottom = bottomSpacing
        }
    }
}
