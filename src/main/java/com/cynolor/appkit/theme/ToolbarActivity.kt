/*
 * Sets the toolbar as the action bar during onCreate and shows an up button that finishes the
 * activity.
 */
package com.cynolor.appkit.theme

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.cynolor.appkit.ToolbarViewId

/**
 * Simple activity with a single defined toolbar.
 */
abstract class ToolbarActivity : ThemedActivity() {

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar?>(ToolbarViewId.TOOLBAR_ID)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the content view containing the toolbar must already be
        // set by that point, or the lookup finds no toolbar.
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
