/*
 * Hosts a PhrasebookFragment in a bare activity laid out as a toolbar slot above a content
 * container, and serves as its navigator and dialect-feature listener. setToolbar inflates the
 * given layout into the slot and keeps the screen title in toolbarTitle, and onFeatureChanged
 * appends each position to featureChanges. Every other navigation call does nothing, so tests read
 * state from these two fields and from the fragment.
 */
package com.privelio.itranslate.app.phrasebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import at.nk.tools.iTranslate.R
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.translation.Translation

/** Stands where the hub hosts its tabs: a toolbar slot for the tab's own toolbar, and a container. */
class PhrasebookHost : AppCompatActivity(), Navigator, DialectFeatureListener, BackPressAware {
    lateinit var toolbarSlot: FrameLayout
    var toolbarTitle: String? = null
    var featureChanges = mutableListOf<Translation.Position>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so views created in this activity resolve the app theme's
        // attributes.
        setTheme(R.style.ItranslateTheme)
        super.onCreate(savedInstanceState)
        toolbarSlot = FrameLayout(this)
        val content = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbarSlot)
            addView(content)
        })
        // commitNow attaches the fragment synchronously, so its view exists as soon as setup()
        // returns.
        supportFragmentManager.beginTransaction().add(content.id, PhrasebookFragment()).commitNow()
    }

    /**
     * single() throws unless the manager holds exactly one fragment.
     */
    val fragment get() = supportFragmentManager.fragments.single() as PhrasebookFragment

    /**
     * The first argument is inflated as a layout resource, and earlier toolbar views are removed
     * first so the slot holds one toolbar at a time; the remaining arguments are ignored.
     */
    override fun setToolbar(title: Int, screenTitle: String?, hasBackButton: Boolean, menuRes: Int?, hasHomeButton: Boolean) {
        toolbarTitle = screenTitle
        toolbarSlot.removeAllViews()
        LayoutInflater.from(this).inflate(title, toolbarSlot, true)
    }

    override fun onFeatureChanged(position: Translation.Position, app: Translation.App, feature: Dialect.Feature, value: Boolean) {
        featureChanges.add(position)
    }

    override fun activityHandlesBackPressEvent(callback: (() -> Unit)?) {}
    override fun showToolbar() {}
    override fun showFragment(fragment: Fragment, extras: Bundle?) {}
    override fun goBack() {}
    override fun goHome() {}
    override fun addFragment(fragment: Fragment) {}
    override fun getFragmentArguments(fragment: Fragment): Bundle? = null
}
