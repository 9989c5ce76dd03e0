/*
 * Shows the phrasebook: a category list, grouped phrases once a category or search yields results,
 * and toolbar flags for both dialects. The host activity must implement Navigator,
 * DialectFeatureListener and BackPressAware, which onAttach checks. State lives in a
 * PhrasebookViewModel scoped to the activity. onCreateView loads phrases, onViewCreated observes
 * the view model's live data, and the search menu pushes query changes into it. Back and Up clear
 * a selected category first and otherwise hand the event to the activity.
 */
package com.privelio.itranslate.app.phrasebook

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.PhrasebookListBinding
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsEventProperty
import com.cynolor.analyticskit.analytics.AnalyticsParam
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemeSettings
import com.cynolor.foundationkit.AppInfoProvider
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator
import com.cynolor.foundationkit.util.observeNonNull
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.offline.OfflineCallback
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.phrasebook.model.Category
import com.privelio.itranslate.app.phrasebook.model.Section
import com.privelio.itranslate.app.utils.ThemeUtils
import dagger.android.support.DaggerFragment
import javax.inject.Inject
import kotlin.math.roundToInt
import timber.itranslate.TimberLogger

class PhrasebookFragment : DaggerFragment(), OfflineCallback {
  private var navigationInteraction: Navigator? = null
  private var dialectSelection: DialectFeatureListener? = null
  private var backPressedInteraction: BackPressAware? = null
  /**
   * True while the search view is expanded; setupToolbar then leaves the toolbar alone, and
   * onDestroy restores home and the toolbar.
   */
  private var searchExpanded: Boolean = false

  private var binding: PhrasebookListBinding? = null

  @Inject
  lateinit var viewModelFactory: ViewModelFactory

  @Inject
  lateinit var textToSpeech: VoiceDataSource
  @Inject
  lateinit var ttsTriggerController: TextToSpeechPlayer

  @Inject
  lateinit var themeManager: ThemeSettings

  @Inject
  lateinit var appIdentifiers: AppInfoProvider

  @Inject
  lateinit var analyticsTracker: AnalyticsTracker2

  @Inject
  lateinit var offlineRepository: OfflineTranslationManager

  /**
   * Created with the first non-empty groups and reused after that; set to null when the groups
   * become empty.
   */
  private var phrasebookAdapter: PhrasebookAdapter? = null
  /**
   * Obtained from the activity's ViewModelProvider, so it is shared with the activity; null when
   * no activity is attached.
   */
  private val viewModel: PhrasebookViewModel? by lazy { createViewModel() }

  private val categoryListener =
    object : CategoryAdapter.CategoryClickListener {
      override fun onCategoryClick(category: Category) {
        TimberLogger.log("Phrasebook category clicked ${category.title}")
        viewModel?.selectCategory(category)
      }
    }

  /**
   * Each host interface is checked in turn, and a host missing one throws at attach time.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)

    navigationInteraction =
      if (context is Navigator) {
        context
      } else {
        throw RuntimeException("$context must implement NavigationInteraction")
      }

    dialectSelection =
      if (context is DialectFeatureListener) {
        context
      } else {
        throw RuntimeException("$context must implement DialectSelection")
      }

    backPressedInteraction =
      if (context is BackPressAware) {
        context
      } else {
        throw RuntimeException("$context must implement OnBackPressedInteraction")
      }
  }

  override fun onCreateOptionsMenu(
    menu: Menu,
    inflater: MenuInflater,
  ) {
    super.onCreateOptionsMenu(menu, inflater)

    // Clears earlier items so repeated menu creation does not stack search entries.
    menu.clear()
    inflater.inflate(R.menu.search, menu)

    val searchMenuItem: MenuItem? = menu.findItem(R.id.search)
    val searchView = searchMenuItem?.actionView as SearchView

    searchView.setOnQueryTextListener(
      object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onQueryTextChange(newText: String): Boolean {
          TimberLogger.log("Phrasebook query text change: $newText")

          // Handle case when search is cleared (blank text)
          if (newText.isBlank() && !viewModel?.searchText.isNullOrBlank()) {
            viewModel?.onSearchTextChanged(newText)
          }

          if (newText.isNotEmpty() && viewModel?.searchText != newText) {
            viewModel?.onSearchTextChanged(newText)
          }

          // Returning false leaves the default SearchView handling in place.
          return false
        }
      },
    )

    searchMenuItem?.setOnActionExpandListener(
      object : MenuItem.OnActionExpandListener {
        override fun onMenuItemActionExpand(item: MenuItem): Boolean {
          searchExpanded = true
          return true
        }

        override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
          searchExpanded = false
          // Collapsing the search returns to home through the host.
          navigationInteraction?.goHome()
          return true
        }
      },
    )

    searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
      if (!isDetached && context != null) {
        val updateMargin = { bottomMargin: Int ->
          val params = binding?.root?.layoutParams as FrameLayout.LayoutParams
          params.bottomMargin = bottomMargin
          binding?.root?.layoutParams = params
          Unit
        }

        // Losing focus restores the toolbar and a bottom margin equal to the bottom navigation
        // height; gaining focus calls goBack and removes the margin. Both expect the root's layout
        // params to be FrameLayout params.
        if (!hasFocus) {
          navigationInteraction?.showToolbar()
          updateMargin(
            resources.getDimension(R.dimen.bottom_navigation_height).roundToInt(),
          )
        } else {
          navigationInteraction?.goBack()
          updateMargin(0)
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phrasebook, container, false)

    // Needed so onCreateOptionsMenu is called to add the search item.
    setHasOptionsMenu(true)

    binding?.run {
      lifecycleOwner = this@PhrasebookFragment
      viewModel = this@PhrasebookFragment.viewModel
    }

    // Unsupported dialects are reset before the toolbar shows the flags and the phrases load.
    viewModel?.resetUnsupportedDialects()
    setupToolbar()
    viewModel?.loadPhrases()
    return binding?.root
  }

  override fun onDestroy() {
    super.onDestroy()
    if (searchExpanded) {
      navigationInteraction?.goHome()
      navigationInteraction?.showToolbar()
    }
  }

  override fun onDetach() {
    super.onDetach()
    navigationInteraction = null
    dialectSelection = null
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      handleBackPress()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    super.onViewCreated(view, savedInstanceState)
    // Logs the feature opening with the current dialect keys, which may be null.
    analyticsTracker.trackEventWithProperties(
      AnalyticsEvent.FeatureDorbenoOpened,
      AnalyticsEventProperty(AnalyticsParam.FromLang, viewModel?.sourceDialect?.value?.key?.value),
      AnalyticsEventProperty(AnalyticsParam.ToLang, viewModel?.targetDialect?.value?.key?.value),
    )
    // Handle back press through the activity's dispatcher
    (activity as? ComponentActivity)?.onBackPressedDispatcher?.addCallback(
      viewLifecycleOwner,
      object : OnBackPressedCallback(true) {
        // The callback is enabled and tied to the view lifecycle, so it always takes back presses
        // while the view exists and is removed with it.
        override fun handleOnBackPressed() {
          handleBackPress()
        }
      },
    )

    // Registers this fragment with the host navigator.
    navigationInteraction?.addFragment(this)

    viewModel?.run {
      phrases.observe(viewLifecycleOwner) { showCategories(it) }
      translations.observe(viewLifecycleOwner) { showPhrases(it) }
      // Each copyText value opens the share chooser, and each speechText value goes to the
      // clipboard.
      copyText.observe(viewLifecycleOwner) { shareText(it) }
      speechText.observe(viewLifecycleOwner) { copyToClipboard(it) }
      viewModel?.sourceDialect?.observeNonNull(viewLifecycleOwner) { updateSourceFlag(it) }
      viewModel?.targetDialect?.observeNonNull(viewLifecycleOwner) { updateTargetFlag(it) }
    }
    // These handlers do nothing, but observing keeps both live data active while the view exists.
    offlineRepository.getOfflineTranslationSetting().observeNonNull(viewLifecycleOwner) { ignoreChange(it) }
    viewModel?.voiceAvailable?.observeNonNull(viewLifecycleOwner) { ignoreFlag(it) }
  }

  /**
   * A null or empty list leaves whatever adapter the primary list already has.
   */
  private fun showCategories(categories: List<Category>?) {
    if (context != null && !categories.isNullOrEmpty()) {
      val adapter =
        CategoryAdapter(
          context!!,
          categories,
          categoryListener,
        )

      binding?.primaryList?.run {
        layoutManager = LinearLayoutManager(this@PhrasebookFragment.context)
        this.adapter = adapter
      }
    }
  }

  private fun updateSourceFlag(dialect: Dialect) {
    findFlagView(Translation.Position.SOURCE)?.setImageDrawable(getFlagDrawable(dialect))
  }

  private fun updateTargetFlag(dialect: Dialect) {
    findFlagView(Translation.Position.TARGET)?.setImageDrawable(getFlagDrawable(dialect))
  }

  private fun onSourceFlagClick(view: View) {
    dialectSelection?.onFeatureChanged(
      Translation.Position.SOURCE,
      Translation.App.MAIN_DORBENO,
      Dialect.Feature.DORBENO,
      true,
    )
  }

  private fun onTargetFlagClick(view: View) {
    dialectSelection?.onFeatureChanged(
      Translation.Position.TARGET,
      Translation.App.MAIN_DORBENO,
      Dialect.Feature.DORBENO,
      true,
    )
  }

  /**
   * The toolbar is rebuilt first so the Up arrow follows whether translations is currently
   * non-empty.
   */
  private fun showPhrases(groups: Map<Section, List<TextTranslationResult>>?) {
    setupToolbar()

    if (!groups.isNullOrEmpty()) {
      binding?.secondaryList?.run {
        layoutManager = LinearLayoutManager(this@PhrasebookFragment.context)
        // Without an animator, notifyItemChanged redraws rows with no change animation.
        itemAnimator = null
      }
      context?.let { context ->
        viewModel?.let { viewModel ->
          if (phrasebookAdapter == null) {
            phrasebookAdapter =
              PhrasebookAdapter(
                context,
                viewModel,
                ttsTriggerController,
                offlineRepository,
              )
          }
          // True for any non-empty query, and passed to the adapter as showSections.
          val isSearchResults = !viewModel.searchText.isNullOrEmpty() && viewModel.searchText!!.isNotEmpty()
          phrasebookAdapter?.setPhraseGroups(groups, isSearchResults)
          binding?.secondaryList?.adapter = phrasebookAdapter
        }
      }
    } else {
      phrasebookAdapter = null
    }
  }

  private fun getFlagDrawable(dialect: Dialect): Drawable? =
    context?.let { ctx ->
      val icons = ThemeUtils.getDrawableIds(ctx, dialect.key.value)
      ContextCompat.getDrawable(ctx, icons)
    }

  /**
   * Flags live in the activity's toolbar, not the fragment view, so this is null until setToolbar
   * has inflated that layout.
   */
  private fun findFlagView(position: Translation.Position): ImageView? =
    activity?.run {
      this
        .findViewById<Toolbar>(R.id.toolbar_phrasebook_view)
        ?.run {
          when (position) {
            Translation.Position.SOURCE -> this.findViewById<ImageView>(R.id.icon_flag_primary)

            Translation.Position.TARGET -> this.findViewById<ImageView>(R.id.icon_flag_secondary)
          }
        }
    }

  private fun shareText(it: String) {
    val sendIntent =
      Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, it)
        type = "text/plain"
      }

    // The chooser wraps sendIntent, but its EXTRA_INTENT is replaced below by a second send intent
    // that also carries a title.
    val shareIntent = Intent.createChooser(sendIntent, "Share")
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "text/plain"
    intent.putExtra(Intent.EXTRA_TEXT, it)
    intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share))

    shareIntent.putExtra(Intent.EXTRA_INTENT, intent)

    startActivity(shareIntent)
  }

  private fun copyToClipboard(copiedText: String) {
    val manager = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Uses the app's bundle id as the clip label.
    val data = ClipData.newPlainText(appIdentifiers.getBundleId(), copiedText)
    manager.setPrimaryClip(data)
    context?.run {
      Toast
        .makeText(
          this,
          resources.getString(R.string.the_text_is_now_in_your_clipboard),
          Toast.LENGTH_SHORT,
        ).show()
    }
  }

  /**
   * With a category selected, back clears it; otherwise the activity handles the event.
   */
  private fun handleBackPress() {
    if (viewModel?.selectedCategory != null) {
      clearSearchQuery()
    } else {
      backPressedInteraction?.activityHandlesBackPressEvent()
    }
  }

  fun clearSearchQuery() {
    viewModel?.clearSelection()
  }

  private fun createViewModel(): PhrasebookViewModel? =
    activity?.run {
      ViewModelProvider(this, viewModelFactory).get(
        PhrasebookViewModel::class.java,
      )
    }

  private fun ignoreChange(c: Boolean?) {
  }

  private fun ignoreFlag(c: Boolean?) {
  }

  /**
   * Skipped while search is expanded. Otherwise it sets the toolbar title to the selected category
   * or the phrasebook default, shows Up only when translations exist, and rewires both flags with
   * their current dialects.
   */
  private fun setupToolbar() {
    if (!searchExpanded) {
      // A null view model or value counts as no phrases.
      val hasPhrases = viewModel?.translations?.value?.isNotEmpty() ?: false
      navigationInteraction?.setToolbar(
        R.layout.toolbar_phrasebook,
        viewModel
          ?.selectedCategory
          ?.title ?: getString(R.string.phrasebook),
        false,
        null,
      )

      (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(hasPhrases)
      (activity as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(hasPhrases)
      findFlagView(Translation.Position.SOURCE)?.run {
        setOnClickListener { view -> onSourceFlagClick(view) }
        viewModel?.sourceDialect?.value?.let { setImageDrawable(getFlagDrawable(it)) }
      }

      findFlagView(Translation.Position.TARGET)?.run {
        setOnClickListener { view -> onTargetFlagClick(view) }
        viewModel?.targetDialect?.value?.let { setImageDrawable(getFlagDrawable(it)) }
      }
    }
  }
}
