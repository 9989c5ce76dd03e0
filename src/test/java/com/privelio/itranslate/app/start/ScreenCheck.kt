package com.privelio.itranslate.app.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.CollapsingToolbarLayout
import java.io.File
import java.io.FileOutputStream

/** What the walk finds wrong with a screen's controls and texts: 0 px, off the screen, or not reached by a touch. */
object ScreenCheck {

    fun name(v: View): String = (if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null)
        ?: (v.javaClass.simpleName + ((v as? TextView)?.text?.take(20)?.let { " '$it'" } ?: ""))

    /** The view and all views below it. */
    fun views(v: View): Sequence<View> = sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    private fun scrolls(v: View) = v is ScrollView || v is NestedScrollView || v is HorizontalScrollView || v is RecyclerView || v is AbsListView || v is ViewPager

    private fun inScroller(v: View): Boolean = generateSequence(v.parent as? View) { it.parent as? View }.any { scrolls(it) }

    /** Moved by code (a panel slid away, a bar scrolled off): where it stands is the code's doing, not the layout's. */
    private fun moved(v: View): Boolean = generateSequence(v) { it.parent as? View }.any { it.translationX != 0f || it.translationY != 0f }

    /** A collapsing bar draws the title itself, over its toolbar's own title, which it leaves no room. */
    private fun collapsingTitle(v: View) = v.parent is Toolbar && (v.parent as View).parent is CollapsingToolbarLayout

    fun isControl(v: View) = v.isClickable && v.isEnabled || (v is TextView && v.text.isNotBlank() && !collapsingTitle(v))

    /** The view that a touch at (x, y) on the screen goes to, as ViewGroup dispatches it: the top child first. */
    fun touchTarget(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE) return null
        if (!bounds(v).contains(x, y)) return null
        if (v is ViewGroup) {
            val order = (0 until v.childCount).map { v.getChildAt(it) }.withIndex().sortedWith(compareBy({ it.value.z }, { it.index })).map { it.value }
            for (child in order.asReversed()) touchTarget(child, x, y)?.let { return it }
        }
        return v.takeIf { it.isClickable || it.isLongClickable }
    }

    private fun bounds(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    fun faults(root: View): List<String> {
        val screen = Rect(0, 0, root.width, root.height)
        return views(root).filter { it.isShown && isControl(it) }.mapNotNull { v ->
            val box = bounds(v)
            val seen = Rect()
            val slid = moved(v)
            when {
                v.width <= 0 || v.height <= 0 -> "${name(v)}: ${v.width}x${v.height} px"
                !inScroller(v) && !screen.contains(box) && !slid -> "${name(v)}: off the screen at $box"
                !v.getGlobalVisibleRect(seen) || slid -> null
                v.isClickable -> touchTarget(root, seen.centerX(), seen.centerY()).let { t ->
                    if (t != null && (generateSequence(t) { it.parent as? View }.any { it === v } || box.contains(bounds(t)))) null
                    else "${name(v)}: a touch at its middle reaches ${t?.let { name(it) }}"
                }
                else -> null
            }
        }.toList()
    }

    fun dump(root: View, file: File) {
        file.parentFile.mkdirs()
        file.printWriter().use { out ->
            fun walk(v: View, depth: Int) {
                val box = bounds(v)
                out.println("  ".repeat(depth) + "${name(v)} [${v.javaClass.simpleName}] ${box.left},${box.top} ${v.width}x${v.height}" +
                    (if (v.visibility != View.VISIBLE) " vis=${v.visibility}" else "") + (if (v.isClickable) " click" else ""))
                if (v is ViewGroup && v.visibility == View.VISIBLE) for (i in 0 until v.childCount) walk(v.getChildAt(i), depth + 1)
            }
            walk(root, 0)
        }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(File(file.path.removeSuffix(".txt") + ".png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A finger's touch at the middle of what the view shows. */
    fun tap(root: View, v: View) {
        val seen = Rect()
        check(v.getGlobalVisibleRect(seen)) { "${name(v)} is not on the screen" }
        val now = SystemClock.uptimeMillis()
        val x = seen.exactCenterX(); val y = seen.exactCenterY()
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
