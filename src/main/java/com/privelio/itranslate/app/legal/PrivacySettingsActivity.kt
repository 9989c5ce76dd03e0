/*
 * Builds a scrolling list of switches in code and fills it from a lifecycle-scoped coroutine once
 * the privacy manager returns the stored preferences and the tracker list. Each toggle writes back
 * through a further launch on the same scope.
 */
package com.privelio.itranslate.app.legal

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.lifecycleScope
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemedActivity
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.TrackerCategory
import com.dormevan.pico.PicoConfigHolder
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The privacy settings the settings screen opens: one switch per registered tracker, showing the
 * stored consent and storing each change. Technical trackers cannot be turned off.
 */
class PrivacySettingsActivity : ThemedActivity() {

    /**
     * Read in onCreate, so it must be injected before super.onCreate returns, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var legal: Legal

    @Inject
    lateinit var pico: PicoConfigHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.privacy_settings)
        val list = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        // A ScrollView takes a single child, so the switches go into the vertical list and the
        // list goes into the scroll view.
        setContentView(ScrollView(this).apply { addView(list) })

        val privacyManager = legal.privacyManager
        // The switches appear only after this coroutine resumes, and it is cancelled if the
        // activity is destroyed first.
        lifecycleScope.launch {
            val stored = privacyManager.getTrackerPreferences()
            for (tracker in privacyManager.getTrackers()) {
                list.addView(SwitchCompat(this@PrivacySettingsActivity).apply {
                    text = tracker.name
                    // Stored choices are keyed by tracker name; a tracker with no stored entry
                    // shows its own enabled default.
                    isChecked = stored[tracker.name] ?: tracker.enabled
                    // Technical trackers still appear with their current state but cannot be
                    // toggled.
                    isEnabled = tracker.category != TrackerCategory.TECHNICAL
                    // The listener is attached after isChecked is set, so filling in the initial
                    // state stores nothing.
                    setOnCheckedChangeListener { _, enabled ->
                        lifecycleScope.launch { privacyManager.setTrackerEnabled(tracker.name, enabled) }
                    }
                })
            }
        }
    }
}
