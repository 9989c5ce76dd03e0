/*
 * Second half of the footer fade: invoked with a TextView, it sets the title of the adapter item
 * at the stored position and animates alpha back to 1 over the stored duration.
 */
package com.privelio.itranslate.app.onboarding

import android.widget.TextView
import com.privelio.itranslate.app.widgets.pager.ImagePagerAdapter

internal class TextFadeInAction(private val adapter: ImagePagerAdapter, private val position: Int, private val duration: Long, textView: TextView?): (TextView) -> Unit {
    fun setTextAndFadeIn(textView: TextView) {
        textView.setText(adapter.getItem(position).titleResource)
        textView.animate().setDuration(duration).alpha(1.0f)
    }

    override fun invoke(p1: TextView) {
        setTextAndFadeIn(p1)
    }
}
