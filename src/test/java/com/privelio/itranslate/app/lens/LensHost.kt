/*
 * Hosts a single LensFragment in a bare FrameLayout and implements its interaction listener, so
 * tests can reach the fragment and see whether it asked to close. onCreate sets the theme before
 * super and commits the fragment synchronously, so the fragment and its view exist as soon as
 * Robolectric's setup() returns.
 */
package com.privelio.itranslate.app.lens

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.lens.view.LensFragment

/** Stands where the lens screen's own activity hosts its fragment, recording what the fragment asks of it. */
class LensHost : AppCompatActivity(), LensFragment.LensInteractionListener {
    /**
     * Set by onCloseRequested and never reset, so each host records at most one request.
     */
    var closeRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so the fragment's views inflate with the
        // app's style attributes.
        setTheme(R.style.ItranslateTheme)
        super.onCreate(savedInstanceState)
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(content)
        supportFragmentManager.beginTransaction().add(content.id, LensFragment()).commitNow()
    }

    /**
     * single() throws if the fragment manager holds zero fragments or more than one.
     */
    val fragment get() = supportFragmentManager.fragments.single() as LensFragment

    override fun onCloseRequested() {
        closeRequested = true
    }

    override fun onFragmentAttached(fragment: Fragment) {}
}
