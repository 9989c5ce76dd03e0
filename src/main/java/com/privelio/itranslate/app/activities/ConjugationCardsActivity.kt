/*
 * Shows a verb's conjugations in two linked pagers: a large card pager and a timeline strip.
 * onCreate reads the license, sets up the toolbar, hides both pagers and colours the status bar.
 * It then decodes the verb from a JSON intent extra and builds both adapters over one shared
 * ConjugationsModel, starting at the model's default position. A PagerSyncListener on the card
 * pager keeps the two in step. The listener interfaces route selection to the fragments each
 * adapter has registered, and the screen closes when an observed license differs from the one read
 * at creation.
 */
package com.privelio.itranslate.app.activities

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import at.nk.tools.iTranslate.R

import com.google.gson.JsonSyntaxException
import com.cynolor.appkit.base.BaseActivity
import com.cynolor.subscriptionkit.user.UserManager
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.utils.PagerSyncListener
import com.privelio.itranslate.app.utils.PagerListener
import com.privelio.itranslate.app.license.License
import com.privelio.itranslate.app.license.LicenseManager

import com.privelio.itranslate.app.conjugations.views.ConjugationCardsListener
import com.privelio.itranslate.app.conjugations.model.ConjugationsModel
import com.privelio.itranslate.app.adapters.CardsPagerAdapter
import com.privelio.itranslate.app.adapters.TimelinePagerAdapter
import com.privelio.itranslate.app.cards.fragments.ConjugationCardFragment
import com.privelio.itranslate.app.conjugations.views.TimelineFragment

import javax.inject.Inject

import timber.log.Timber

class ConjugationCardsActivity : BaseActivity(), ConjugationCardsListener, PagerListener {

    companion object {
        /**
         * Key of the intent extra that holds the verb as JSON; parseVerb decodes it with the
         * parser's Gson.
         */
        const val EXTRA_SERIALIZED_VERB = "EXTRA_SERIALIZED_VERB"
    }

    @Inject lateinit var userManager: UserManager
    @Inject lateinit var licenseManager: LicenseManager
    @Inject lateinit var textTranslationResultParser: TextTranslationResultParser

    private var cardsPager : ViewPager? = null
    private var timelinePager : ViewPager? = null
    private var cardsAdapter : CardsPagerAdapter? = null
    private var timelineAdapter : TimelinePagerAdapter? = null
    private var conjugationsModel : ConjugationsModel? = null
    /**
     * Read once in onCreate, then compared against each license update; other classes can read it,
     * but only this class sets it.
     */
    var currentLicense : License? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_conjugations)
        currentLicense = licenseManager.license()
        setupToolbar()
        setupViewPagers()
        setupWindow()
        // If the extra is missing or malformed, no adapters are created and both pagers stay
        // invisible.
        parseVerb()?.let { setupAdapters(it) }

        // Close the screen when the license changes
        licenseManager.licenseUpdates().observe(this, Observer {
            // If license() returned null at creation, no update ever closes the screen.
            if (currentLicense != null && it != currentLicense)
                finish()
        })
    }

    private fun setupToolbar() {
        findViewById<Toolbar>(R.id.toolbar)?.let {
            try { setSupportActionBar(it) } catch (t : Throwable) { Timber.e(t) }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Home still falls through to super after finish, and super's result is returned.
        return super.onOptionsItemSelected(item)
    }

    private fun setupViewPagers() {
        cardsPager =  findViewById<ViewPager?>(R.id.view_pager_cards)?.apply {
            // Kept hidden until setupAdapters has moved to the default page, so page 0 never shows
            // first.
            visibility = View.INVISIBLE
        }
        timelinePager = findViewById<ViewPager?>(R.id.view_pager_timeline)?.apply {
            visibility = View.INVISIBLE
        }
        // Lets neighbouring timeline pages draw inside the side padding set in setupAdapters.
        timelinePager?.clipToPadding = false
    }

    private fun setupWindow() {
        window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            statusBarColor = ContextCompat.getColor(this@ConjugationCardsActivity, R.color.green_lime_100a)
        }
    }

    private fun setupAdapters(verb : Verb) {
        val newConjugationsModel = ConjugationsModel(verb, licenseManager)
        val fragmentManager = supportFragmentManager

        // Setup Pagers
        cardsAdapter = CardsPagerAdapter(newConjugationsModel, this, fragmentManager).also {
            cardsPager?.adapter = it
        }
        timelineAdapter = TimelinePagerAdapter(
            newConjugationsModel,
            newConjugationsModel.defaultPosition(),
            fragmentManager
        ).also {
            timelinePager?.adapter = it
        }

        // Set Position
        cardsPager?.setCurrentItem(newConjugationsModel.defaultPosition(), false)
        // Both pagers jump without animation to the same default position, so they start aligned.
        timelinePager?.setCurrentItem(newConjugationsModel.defaultPosition(), false)

        // Show pagers
        cardsPager?.visibility = View.VISIBLE
        timelinePager?.visibility = View.VISIBLE

        // Add Padding to Timeline so it can be centered
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // For example, a 1080 px wide display gives 313 px on each side (1080 × 0.29 = 313.2,
        // truncated). That leaves the centred page 454 px wide, with its neighbours visible in the
        // padding.
        val sidePadding = (displayMetrics.widthPixels * 0.29).toInt()
        // Keeps up to six pages on each side of the current one alive, so the visible neighbours
        // are not recreated while scrolling.
        timelinePager?.offscreenPageLimit = 6
        timelinePager?.setPadding(sidePadding, 0, sidePadding, 0)

        // Scroll Synchronization
        if (cardsPager == null || timelinePager == null) return

        // Reached only when both pagers exist. Otherwise the early return leaves conjugationsModel
        // null, and onConjugationChanged cannot select anything in the model.
        val listener = PagerSyncListener(
            cardsPager!!,
            timelinePager!!,
            this
        )
        cardsPager!!.addOnPageChangeListener(listener)
        conjugationsModel = newConjugationsModel
    }

    private fun parseVerb() : Verb? {
        val json = intent.getStringExtra(EXTRA_SERIALIZED_VERB) ?: return null
        // Only JsonSyntaxException is caught; it is logged and handled like a missing verb.
        return try { textTranslationResultParser.gson().fromJson(json, Verb::class.java) } catch (e : JsonSyntaxException) { Timber.e(e); null }
    }

    /*
    on position selected
    1. notify cards
    2. mark the selected timeline item
     */

    override fun onPositionSelected(index: Int) {
        // notify cards
        cardsAdapter?.registeredFragments()?.forEach { (position, fragment) ->
            if (fragment is ConjugationCardFragment) {
                // Only the card fragment at the selected index is told; the timeline loop below
                // marks the matching item and unmarks every other item.
                if (position == index) {
                    fragment.onSelected()
                }
            }
        }
        // check timeline items
        timelineAdapter?.registeredFragments()?.forEach { (position, fragment) ->
            fragment.markSelected(position == index)
        }
    }

    override fun onConjugationChanged(index: Int) {
        // select the index in the model and pass it on to the card fragments
         conjugationsModel?.select(index)
         // After the model records the index, every registered card fragment receives it;
         // fragments of other types are skipped by the safe cast.
         cardsAdapter?.registeredFragments()?.forEach { (position, fragment) ->
             (fragment as? ConjugationCardFragment)?.onConjugationSelected(index)
         }
    }
}
