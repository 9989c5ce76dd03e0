/*
 * Shows a verb's conjugations as swipeable pages, one per form of a verb read as JSON from the
 * launching intent. Each page selection tells ConjugationViewModel whether that form has more than
 * one modus, loads the form's modus items and stores the page position. LiveData from the model
 * then drives the second button's visibility, the bound items and the adapter's modus index. Taps
 * on modus buttons go through ModusListener into the model's selected index, and that observer
 * applies the index to both the model items and the pager adapter. The premium state captured in
 * onCreate is compared with later emissions, and any change closes the screen.
 */
package com.privelio.itranslate.app.conjugation

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.ActivityConjugationsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonSyntaxException
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.translationkit.translation.TextTranslationResultParser
import com.cynolor.translationkit.translation.Verb
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.conjugation.adapters.ConjugationPagerAdapter
import com.privelio.itranslate.app.extensions.applyInsets
import com.privelio.itranslate.app.extensions.setVisibleOrInvisible
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.itranslate.TimberLogger

class ConjugationCardsActivity : ThemedActivity() {
    /**
     * Created on first access with viewModelFactory, which must be set before onCreate reads
     * isPremium. The model outlives configuration changes, so the page position remembered in it
     * survives recreation.
     */
    private val viewModel: ConjugationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ConjugationViewModel::class.java]
    }
    /**
     * These four are assigned from outside before onCreate; reading any of them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var textTranslationResultParser: TextTranslationResultParser
    lateinit var analyticsTracker: AnalyticsTracker2
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var isUserPremiumUseCase: PlayPassAccessProvider
    private lateinit var binding: ActivityConjugationsBinding
    private var pagerAdapter: ConjugationPagerAdapter? = null
    private var onPageChangedCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * Captured once in onCreate; while it is still null the premium collector never finishes the
     * screen.
     */
    private var isPremium: Boolean? = null

    /**
     * Handed to the layout binding as its listener; it only forwards the tapped modus index to the
     * given callback.
     */
    inner class ModusListener(
        private val modusCallback: (Int) -> Unit
    ) {
        fun onModusSelected(index: Int) {
            modusCallback(index)
        }
    }

    private fun setupPageTransformer() = with(binding) {
        val normalSpace = resources.getDimension(R.dimen.grid_space_normal)
        val largeSpace = resources.getDimension(R.dimen.grid_space_large)
        viewPager.setPageTransformer { page, position ->
            applyPageTransform(normalSpace, largeSpace, page, position)
        }
    }

    private fun setupConjugationPager(verb: Verb) {
        val parser = textTranslationResultParser
        // Null until a modus button is tapped, so a first launch builds the adapter with modus 0.
        val selectedIndex = viewModel.getSelectedIndex().value ?: 0
        val adapter = ConjugationPagerAdapter(parser, verb, selectedIndex, this, isUserPremiumUseCase)
        pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        // Keeps two pages on each side of the current one alive, so neighbours are already laid
        // out when they scroll into view.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.visibility = View.VISIBLE

        onPageChangedCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The form at the selected position decides whether the second modus button shows
                // (more than one modus) and becomes the model's item list. Its position is stored
                // so a recreated activity reopens on it.
                val form = verb.forms[position]
                viewModel.setMultiModus(form.modi.size > 1)
                viewModel.loadForm(form)
                viewModel.rememberIndex(position)
            }
        }
        binding.viewPager.registerOnPageChangeCallback(onPageChangedCallback!!)

        // Reopens on the position stored by onPageSelected if the model survived, otherwise on the
        // present tense form. The jump is not smooth, so no pages in between get selected.
        binding.viewPager.setCurrentItem(viewModel.getSelectedModusIndex() ?: viewModel.findPresentIndex(verb), false)

        // With autoRefresh true, the mediator rebuilds the tabs when the adapter's data changes;
        // configureTab gives them no text or icon.
        TabLayoutMediator(binding.tabs, binding.viewPager, true) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun setupToolbar() {
        // A missing toolbar skips action bar setup entirely. If setSupportActionBar throws, the
        // error is only logged and the up arrow is still requested on whatever action bar exists.
        findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            try {
                setSupportActionBar(toolbar)
            } catch (e: Throwable) {
                TimberLogger.logError(e)
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun updateSelectedModus(selectedModusIndex: Int) {
        pagerAdapter?.setModusIndex(selectedModusIndex)
    }

    private fun readVerbFromIntent(): Verb? {
        // A missing extra and JSON that Gson rejects both yield null, and then onCreate builds no
        // pager and tracks no event.
        val key = intent.getStringExtra(EXTRA_VERB_KEY) ?: return null
        return try {
            textTranslationResultParser.gson.fromJson(key, Verb::class.java)
        } catch (e: JsonSyntaxException) {
            TimberLogger.logError(e)
            null
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Close the screen once the premium state differs from the one it was opened with
            viewModel.premiumFlow().collectLatest { premium ->
                isPremium?.let {
                    // An emission equal to the snapshot, such as a first value matching it, leaves
                    // the screen open.
                    if (premium != it) {
                        finish()
                    }
                }
            }
        }

        viewModel.getMultiModus().observe(this) { visible ->
            updateLayoutVisibility(this, visible)
        }
        viewModel.getForms().observe(this) { forms ->
            bindForms(this, forms)
        }
        // Null, meaning nothing has been tapped yet, is skipped in onSelectedIndexChanged.
        viewModel.getSelectedIndex().observe(this) { index ->
            onSelectedIndexChanged(this, index)
        }
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityConjugationsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        applyInsets(binding.root)
        // Taken before observeViewModel starts collecting, so the premium collector has a baseline
        // to compare with.
        isPremium = viewModel.isPremium
        setupToolbar()
        setupPageTransformer()
        // A tap only sets the model's selected index; the selectedIndex observer then updates both
        // the model items and the adapter.
        binding.listener = ModusListener {
            onModusChanged(this, it)
        }
        readVerbFromIntent()?.let { verb ->
            analyticsTracker.trackEventWithProperties(
                AnalyticsEvent.FeatureVerbConjugationDisplayed,
                AnalyticsEventProperty(AnalyticsParam.Lang, verb.dialect.key.value)
            )
            setupConjugationPager(verb)
        }
        observeViewModel()
    }

    override
    fun onDestroy() {
        super.onDestroy()
        // Only set when a verb was read, so a screen opened without one has nothing to unregister.
        onPageChangedCallback?.let {
            binding.viewPager.unregisterOnPageChangeCallback(it)
        }
    }

    override
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up button finishes the screen, but the item is still passed to super and its result
        // is returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val EXTRA_VERB_KEY = "EXTRA_SERIALIZED_VERB"

        private fun updateLayoutVisibility(activity: ConjugationCardsActivity, multiModus: Boolean) {
            activity.binding.buttonTwo.setVisibleOrInvisible(multiModus)
        }

        private fun bindForms(activity: ConjugationCardsActivity, forms: List<Any>) {
            activity.binding.conjugations = forms
        }

        private fun onSelectedIndexChanged(activity: ConjugationCardsActivity, index: Int?) {
            index ?: return
            // Updates the model items and the pager adapter with the same index so both show the
            // same modus.
            activity.viewModel.selectModus(index)
            activity.updateSelectedModus(index)
        }

        private fun onModusChanged(activity: ConjugationCardsActivity, index: Int) {
            activity.viewModel.setSelectedIndex(index)
        }

        private fun applyPageTransform(
            normalSpace: Float,
            largeSpace: Float,
            page: View,
            position: Float
        ) {
            // Shifts each page against its offset by one normal plus one large grid space per page
            // width. With spaces of 16 and 24 px, a neighbour at position 1 moves 40 px left and
            // one at -0.5 moves 20 px right.
            page.translationX = -position * (normalSpace + largeSpace)
        }

        private fun configureTab(tab: TabLayout.Tab, position: Int) {
            // No per-tab configuration is needed
        }
    }
}
