/*
 * Lets the user pick the source or target dialect for one translation app mode, showing the
 * dialects in a searchable RecyclerView and saving the choice through the injected
 * DialectDataSource before closing. onCreate reads the position and app from intent extras, reads
 * the current dialect pair to find which key to highlight, and builds the adapter, which calls
 * back into this activity through DialectClickListener. The expanded row index survives recreation
 * through StateSaver: onSaveInstanceState copies it from the adapter, and onCreate applies it
 * again. The toolbar and status-bar colours follow the offline flag in featureState2, and switch
 * to darker colours while search is expanded.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SearchView
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import com.evernote.android.state.State
import com.evernote.android.state.StateSaver
import com.privelio.itranslate.app.R
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectConfigurationDataSource
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.AppEnvironment
import com.privelio.itranslate.app.adapters.NewDialectsAdapter
import com.privelio.itranslate.app.utils.Util

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class NewLanguagePickerActivity : DaggerAppCompatActivity(), NewDialectsAdapter.DialectClickListener {

    @Inject
    lateinit var dialectDataSource: DialectDataSource
    @Inject
    lateinit var dialectConfigurationDataSource: DialectConfigurationDataSource

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NewDialectsAdapter
    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var toolbar: Toolbar
    private lateinit var position: Translation.Position

    /**
     * Index of the expanded adapter row, where -1 means none. StateSaver saves and restores this
     * field because of the annotation. It only holds a real value after onSaveInstanceState has
     * copied it from the adapter.
     */
    @State
    var expandedDialectPosition = -1

    /**
     * MAIN is only a starting value; onCreate overwrites it from the intent extra before anything
     * reads it.
     */
    private var app = Translation.App.MAIN

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate(savedInstanceState)
        // The restore must run before the check below reads expandedDialectPosition, or a saved
        // expansion would be lost.
        StateSaver.restoreInstanceState(this, savedInstanceState)

        setContentView(R.layout.activity_language_picker_mk2)

        toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.select_language)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            toolbar.elevation = Util.dpToPx(4f, this)

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.toolbar_color_primary_dark)
        }

        // This call has to come after toolbar is assigned above, because applyToolbarStyle changes
        // the toolbar background.
        applyToolbarStyle(AppEnvironment.get().featureState2.isOfflineEnabled)

        recyclerView = findViewById<RecyclerView>(R.id.rv)
        layoutManager = LinearLayoutManager(this)
        recyclerView.setLayoutManager(layoutManager)

        position = getPositionExtra()
        app = getAppExtra()

        val (selectedSourceDialect, selectedTargetDialect) = dialectDataSource.getDialectPair(app)

        // The key that is passed matches the side being edited. For example, with position TARGET
        // the adapter receives the target dialect's key to highlight.
        val selectedDialectKey = if (position == Translation.Position.SOURCE) {
            selectedSourceDialect.getKey().value
        } else {
            selectedTargetDialect.getKey().value
        }

        adapter = NewDialectsAdapter(this,
                position == Translation.Position.SOURCE,
                dialectDataSource,
                dialectConfigurationDataSource,
                this,
                selectedDialectKey,
                app)

        // The adapter's own default selection is replaced only when a saved value exists.
        if (expandedDialectPosition != -1) {
            adapter.selectedPosition = expandedDialectPosition
        }

        recyclerView.setAdapter(adapter)
    }

    override fun onResume() {
        super.onResume()
        // The style is applied again on resume because the offline flag can change while another
        // activity, such as the offline pack picker, is in front.
        applyToolbarStyle(AppEnvironment.get().featureState2.isOfflineEnabled)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The value must be copied from the adapter before StateSaver writes the fields; otherwise
        // the value left from onCreate would be saved.
        expandedDialectPosition = adapter.selectedPosition

        StateSaver.saveInstanceState(this, outState)
    }

    /**
     * If the extra is missing, getSerializableExtra returns null and the cast to a non-null type
     * throws. A value of the wrong type also throws. In both cases the catch falls back to TARGET.
     */
    private fun getPositionExtra(): Translation.Position {
        return try {
            intent.getSerializableExtra(extraDialectPickerPosition) as Translation.Position
        }  catch (e: Exception) {
            Translation.Position.TARGET
        }
    }

    /**
     * Works the same way as getPositionExtra, falling back to MAIN when the extra is missing or of
     * the wrong type.
     */
    private fun getAppExtra(): Translation.App {
        return try {
            intent.getSerializableExtra(extraDialectPickerApp ) as Translation.App
        }  catch (e: Exception) {
            Translation.App.MAIN
        }
    }

    /**
     * true uses the gradient_background_lip drawable and its darker status-bar colour; false uses
     * the base gradient. The status bar only changes on API 21 and above.
     */
    fun applyToolbarStyle(isActive: Boolean) {
        if (isActive) {
            toolbar.background = ContextCompat.getDrawable(this, R.drawable.gradient_background_lip)
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.toolbar_color_lip_with_darker_status_bar)
            }
        } else {
            toolbar.background = ContextCompat.getDrawable(this, R.drawable.base_gradient_background)
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.toolbar_color_primary_material_dark)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_language_activity, menu)

        val searchMenuItem = menu.findItem(R.id.action_search)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning true consumes the submit, so no default search action runs; filtering
            // happens as the text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }

            // The list is filtered on every keystroke. Returning false leaves the SearchView free
            // to do its default handling.
            override fun onQueryTextChange(newText: String): Boolean {
                adapter.filterDialects(newText)
                return false
            }
        })

        // Recolours the toolbar and status bar while the search view is expanded
        MenuItemCompat.setOnActionExpandListener(searchMenuItem, object : MenuItemCompat.OnActionExpandListener {
            // Called when SearchView is collapsing
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                // Collapsing reads the current offline flag again rather than a remembered one, so
                // a change made during search is shown.
                applyToolbarStyle(AppEnvironment.get().featureState2.isOfflineEnabled)
                return true
            }

            // Called when SearchView is expanding
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                toolbar.setBackgroundColor(ContextCompat.getColor(this@NewLanguagePickerActivity, R.color.toolbar_color_primary_darker))
                if (Build.VERSION.SDK_INT >= 21) {
                    window.statusBarColor = ContextCompat.getColor(this@NewLanguagePickerActivity, R.color.toolbar_color_primary_darkest)
                }
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle action bar item clicks here.
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true
        }

        if (id == android.R.id.home) {
            // Up navigation simply closes the picker.
            this.finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDialectSelected(dialect: Dialect) {
        dialectDataSource.trySelectDialect(dialect, position, app)

        // The pair is read back after trySelectDialect, so the language-pack check uses whatever
        // selection was actually stored. Offline mode stays as it was only if a pack exists for
        // the new pair; otherwise it is forced off.
        val (sourceDialect, targetDialect) = dialectDataSource.getDialectPair(app)
        if (AppEnvironment.get().languagePackStore2.hasLanguagePack(sourceDialect, targetDialect)) {
            AppEnvironment.get().featureState2.isOfflineEnabled = AppEnvironment.get().featureState2.isOfflineEnabled
        } else {
            AppEnvironment.get().featureState2.isOfflineEnabled = false
        }

        finish()

        // The window token is still valid after finish(), because finish only schedules the
        // activity to be destroyed.
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(toolbar.windowToken, 0)
    }

    /**
     * Choosing a language pack selects both dialects in one call and always turns offline mode on.
     */
    override fun onLanguagePackSelected(firstDialect: Dialect, secondDialect: Dialect) {
        dialectDataSource.trySelectDialectPair(firstDialect, secondDialect, app)

        AppEnvironment.get().featureState2.isOfflineEnabled = true

        finish()

        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(toolbar.windowToken, 0)
    }

    /**
     * The result comes back in onActivityResult under REQUEST_CODE_DOWNLOAD_LANGUAGE_PACK.
     */
    override fun onOfflineLanguagePackRequested() {
        val intent = Intent(this, OfflineLanguagePickerActivity::class.java)
        startActivityForResult(intent, REQUEST_CODE_DOWNLOAD_LANGUAGE_PACK)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK closes this picker as well. RESULT_CANCELED filters with an empty string to
        // show the full list again. Any other result code is ignored.
        if (requestCode == REQUEST_CODE_DOWNLOAD_LANGUAGE_PACK) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    this.finish()
                }
                Activity.RESULT_CANCELED -> {
                    adapter.filterDialects("")
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Callers use these keys when they build the launching intent; private set stops code outside
     * this class from changing them.
     */
    companion object {
        var extraDialectPickerPosition = "EXTRA_DIALECT_PICKER_POSITION"
            private set
        var extraDialectPickerApp = "EXTRA_DIALECT_PICKER_APP"
            private set
        private const val REQUEST_CODE_DOWNLOAD_LANGUAGE_PACK = 50
    }
}
