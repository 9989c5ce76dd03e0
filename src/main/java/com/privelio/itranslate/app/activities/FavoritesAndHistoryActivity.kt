/*
 * Screen that shows history and favorites as two swipeable tabs and returns a picked history entry
 * to the activity that launched it. The companion's start opens it for a result. onCreate wires
 * the toolbar, a ViewPager backed by the inner adapter, and the tabs, then colors the bars for the
 * current offline state. When HistoryFragment reports a selection, onHistoryEntrySelected writes
 * the entry's languages, texts and response into the launching intent under the companion's keys,
 * sets RESULT_OK and finishes.
 */
package com.privelio.itranslate.app.activities

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.MenuItem
import android.view.WindowManager

import at.nk.tools.iTranslate.R

import com.privelio.itranslate.app.OfflineState
import com.privelio.itranslate.app.ui.bookmarks.FavoritesFragment
import com.privelio.itranslate.app.ui.bookmarks.HistoryFragment
import com.privelio.itranslate.app.model.HistoryEntry

import dagger.android.support.DaggerAppCompatActivity

import javax.inject.Inject

class FavoritesAndHistoryActivity : DaggerAppCompatActivity() , HistoryFragment.HistoryEntryListener {

    private var toolbar: Toolbar? = null
    private var tabs: TabLayout? = null
    private var viewPager: ViewPager? = null
    /**
     * Injected by the DaggerAppCompatActivity base during its onCreate, so it is set before
     * applyOfflineTheme reads it at the end of onCreate.
     */
    @Inject lateinit internal var offlineState: OfflineState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorites_and_history)



        toolbar = findViewById(R.id.toolbar)
        toolbar!!.title = "Bookmarks"

        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewPager = findViewById(R.id.viewpager)
        // The adapter is set here, before setupWithViewPager below, which builds one tab per page
        // from the adapter's page titles.
        setupViewPager(viewPager)

        tabs = findViewById(R.id.tabs)
        tabs!!.setupWithViewPager(viewPager)

        if (Build.VERSION.SDK_INT >= 21) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.standard_blue_110)
        }
        
        // Runs last because it dereferences toolbar and tabs, which are assigned above; when
        // offline it replaces the status bar color just set.
        applyOfflineTheme(offlineState.isOffline())
    }

    /**
     * Switches the toolbar and tab backgrounds, and on API 21 and up the status bar color, between
     * the offline and normal sets; call it only after onCreate has assigned toolbar and tabs.
     */
    fun applyOfflineTheme(isOffline: Boolean) {
        if (isOffline) {
            toolbar!!.background = ContextCompat.getDrawable(this, R.drawable.actionbar_background_offline)
            tabs!!.background = ContextCompat.getDrawable(this, R.drawable.actionbar_background_offline)
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.offline_green_210)
            }
        } else {
            toolbar!!.background = ContextCompat.getDrawable(this, R.drawable.actionbar_background_normal)
            tabs!!.background = ContextCompat.getDrawable(this, R.drawable.actionbar_background_normal)
            if (Build.VERSION.SDK_INT >= 21) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.standard_blue_110)
            }
        }
    }

    /**
     * The order of addFragment calls fixes the tab order: position 0 is History and position 1 is
     * Favorites.
     */
    private fun setupViewPager(viewPager: ViewPager?) {
        val adapter = PagerFragmentAdapter(supportFragmentManager)
        adapter.addFragment(HistoryFragment(), getString(R.string.history))
        adapter.addFragment(FavoritesFragment(), getString(R.string.favorites))
        viewPager!!.adapter = adapter
    }

    /**
     * Intent extra keys, exposed through getters so a caller can read the result extras.
     */
    companion object {
        private var typeKey = "type"
        private var sourceLangKey = "source_lang"
        private var destLangKey = "dest_lang"
        private var sourceTextKey = "source_text"
        private var destTextKey = "dest_text"
        private var responseKey = "response"

        fun getSourceLangKey(): String {
            return sourceLangKey
        }

        fun getDestLangKey(): String {
            return destLangKey
        }

        fun getSourceTextKey(): String {
            return sourceTextKey
        }

        fun getResponseKey(): String {
            return responseKey
        }

        fun start(activity: Activity) {
            val intent = Intent(activity, FavoritesAndHistoryActivity::class.java)
            // Launches for a result with request code 20, so the caller's onActivityResult gets
            // the data set in onHistoryEntrySelected.
            activity.startActivityForResult(intent, 20)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The toolbar Up arrow closes the screen without setting a result.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onHistoryEntrySelected(entry: HistoryEntry) {
        // Reuses the intent that started this activity as the result intent instead of building a
        // new one.
        val intent = getIntent()
        intent.putExtra(sourceLangKey, entry.inputLanguageKey)
        intent.putExtra(destLangKey, entry.outputLanguageKey)
        intent.putExtra(sourceTextKey, entry.inputText)
        intent.putExtra(destTextKey, entry.outputText)

        // All three checks write the same key, so later non-null sources overwrite earlier ones: a
        // text record's response beats a favorite record's, which beats the entry's own.
        if (entry.getResponse() != null) {
            intent.putExtra(responseKey, entry.getResponse())
        }

        if (entry.getFavoriteRecord() != null) {
            intent.putExtra(responseKey, entry.getFavoriteRecord().getResponse())
        }

        if (entry.getTextRecord() != null) {
            intent.putExtra(responseKey, entry.getTextRecord().getResponse())
        }

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * fragmentList and titleList stay parallel because addFragment appends to both, so one
     * position indexes the same page in each.
     */
    inner class PagerFragmentAdapter(manager: FragmentManager) : FragmentPagerAdapter(manager) {
        private val fragmentList = ArrayList<Fragment>()
        private val titleList = ArrayList<String>()

        override fun getItem(position: Int): Fragment {
            return fragmentList.get(position)
        }

        override fun getCount(): Int {
            return fragmentList.size
        }

        fun addFragment(fragment: Fragment, title: String) {
            fragmentList.add(fragment)
            titleList.add(title)
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return titleList.get(position)
        }
    }
}
