/*
 * Holds helpers for the conjugation screens. They build one modus button item per slot, manage
 * which button is selected, draw list dividers and turn a conjugation into a row item.
 */
package com.privelio.itranslate.app.conjugation.extensions

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.conjugation.models.ConjugationItemView
import com.privelio.itranslate.app.conjugation.models.VerbModusButtonItemView

/**
 * Always returns exactly modusAmount items. For example, with modusAmount 3 and two modi, the
 * third item gets a null title and false for both flags.
 */
fun Verb.Form.buildModusItems(modusAmount: Int): List<VerbModusButtonItemView> {
    // Positions without a modus become empty, non-clickable items
    val items = (0 until modusAmount).map {
        val modus = modi.getOrNull(it)
        VerbModusButtonItemView(modus?.name, modus != null, false)
    }

    return items
}

/**
 * Only sets a flag and never clears the others, so callers must reset the other items first.
 */
fun MutableList<VerbModusButtonItemView>.selectLastAvailableModus() {
    findLast { it.title != null }?.selected = true
}

/**
 * Selects the item at versionIndex and clears the rest. If that slot has no title, the last titled
 * item is selected instead. For example, titles [A, B, null] with index 2: A and B are cleared
 * first, then B is selected.
 */
fun MutableList<VerbModusButtonItemView>.selectModusAt(versionIndex: Int) {
    forEachIndexed { i, view ->
        if (i == versionIndex) {
            if (view.title == null) {
                selectLastAvailableModus()
            } else {
                view.selected = true
            }
        } else {
            view.selected = false
        }
    }
}

fun RecyclerView.addDividerDecoration(dividerDrawable: Drawable) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            super.onDraw(c, parent, state)

            val itemCount = state.itemCount
            for (i in 0..<itemCount) {
                // The loop is bounded by the adapter's item count, but it stops at the first
                // missing child, so dividers are drawn only under attached children.
                val view = parent.getChildAt(i) ?: break
                // The divider spans from the child's left edge to its width, starting at the
                // child's bottom and as tall as the drawable's intrinsic height.
                dividerDrawable.setBounds(
                    view.left,
                    view.bottom,
                    view.width,
                    view.bottom + dividerDrawable.intrinsicHeight
                )
                dividerDrawable.draw(c)
            }
        }
    })
}

/**
 * A missing pronoun becomes an empty string. The last field strips the text for speech: "a/b (c)"
 * becomes "a b c".
 */
fun Verb.Conjugation.toConjugationItem(): ConjugationItemView {
    return ConjugationItemView(
        this.pronoun() ?: "",
        this.verb(),
        this.text,
        this.text.replace("/", " ").replace("(", "").replace(")", "")
    )
}
