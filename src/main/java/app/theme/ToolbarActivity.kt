/*
 * Extends ThemedActivity by using the layout's R.id.toolbar as the action bar, with an up arrow
 * that finishes the activity. setupToolbar runs inside onCreate after super.onCreate, so the
 * toolbar must already be in the content view by then.
 */
package app.theme

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import at.nk.tools.iTranslate.R

abstract class ToolbarActivity : ThemedActivity() {
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar?>(R.id.toolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
