/*
 * Shows the settings preference list on a screen of its own, with a toolbar titled from
 * advanced_settings and an up arrow that closes the screen.
 */
package com.privelio.itranslate.app.activities

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.AdvancedSettingsBindingBase
import com.privelio.itranslate.app.preferences.SettingsFragment
import com.cynolor.appkit.theming.ThemedActivity

class AdvancedPreferencesActivity : ThemedActivity() {

    private lateinit var binding: AdvancedSettingsBindingBase
    private lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_advanced_preferences)

        toolbar = binding.toolbar.toolbar
        toolbar.setTitle(R.string.advanced_settings)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Uses replace rather than add, so whatever sits in the container is swapped for a new
        // SettingsFragment each time onCreate runs.
        supportFragmentManager.beginTransaction().replace(R.id.advanced_settings_preferences_framelayout, SettingsFragment.newInstance()).commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow finishes the activity directly. The superclass handler still runs
            // afterwards, and its result is returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
