/*
 * Runs the screen where the user picks a translation dialect, with search, offline-pack downloads
 * and per-dialect voice and playback-speed settings. DialectPickerViewModel does the work: the
 * activity reads its intent extras, passes them to configure, and turns each LiveData emission
 * into a UI action such as rebuilding the list, opening a dialog or bottom sheet, or finishing.
 * User input from the search view, adapter callbacks, bottom sheet and dialogs goes back to view
 * model methods. The activity also listens to OfflinePackManager: it registers in onCreate,
 * unregisters in onDestroy, and refreshes the list whenever the manager's pack list changes.
 */
package com.privelio.itranslate.app.dialectpicker

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.DialectPickerBinding
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.offlinekit.OfflinePack
import com.cynolor.offlinekit.OfflinePackManager
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.extensions.applyInsets
import com.privelio.itranslate.app.offlinepacks.downloads.DownloadConfig
import com.privelio.itranslate.app.offlinepacks.downloads.OfflinePacksDownloadDialogFragment
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import javax.inject.Inject

/**
 * Implements OfflinePackManager.PackListener so pack events reach this screen while it is
 * registered.
 */
class DialectPickerActivity : ThemedActivity(),
    OfflinePackManager.PackListener {

    /**
     * View Binding
     */
    lateinit var binding: DialectPickerBinding
    /**
     * Set in onCreate after the binding exists; setupAdapter later attaches a new adapter to it.
     */
    private lateinit var recyclerView: RecyclerView
    private lateinit var dialectsAdapter: DialectPickerAdapter
    /**
     * Holds the open configuration sheet so applyRate can push new speeds to it; it is null when
     * no sheet is shown.
     */
    private var configBottomSheet: DialectConfigurationBottomSheet? = null

    /**
     * Dependency Injection
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Also supplies packsLiveData, which observeDialects uses to rebuild the list.
     */
    @Inject lateinit var offlinePackCoordinator: OfflinePackManager

    /**
     * Models
     */
    val viewModel by lazy { createViewModel() }

    /**
     * Lifecycle
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Drawing edge to edge is switched on here, and applyInsets then pads the root view so
        // content stays clear of the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialect_picker)
        applyInsets(binding.root)
        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Model
        observeViewModel()
        // Each value comes from an intent extra. Position falls back to TARGET and app to MAIN,
        // the feature filter may be null, and languages-only defaults to false.
        viewModel.configure(
            dialectPosition = readPositionExtra(),
            app = readAppExtra(),
            feature = readFeatureFilter(),
            availableOnly = isLanguagesOnly()
        )

        recyclerView = binding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Paired with removeListener in onDestroy.
        offlinePackCoordinator.addListener(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)

        val searchItem = menu.findItem(R.id.search)
        val searchView = searchItem.getActionView() as SearchView

        // Every text change runs a new view model search. Submitting is consumed and starts
        // nothing extra, because results already follow each keystroke.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(searchText: String): Boolean {
                viewModel.search(searchText)
                return false
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                return true
            }
        })

        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            // Collapsing the search re-expands the app bar and scrolls back to the top, so the
            // unfiltered list starts at its first item.
            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding.appBar.setExpanded(true)
                binding.recyclerView.scrollToPosition(0)
                return true
            }

            // Returning true in both callbacks lets the action view expand or collapse as normal.
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                binding.appBar.setExpanded(false)
                return true
            }
        })

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        offlinePackCoordinator.removeListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The search item is consumed here so its action view handles expansion. Home finishes the
        // activity and still falls through to the superclass call.
        when (item.itemId) {
            R.id.search -> return true
            android.R.id.home -> finish()
            else -> { }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onStop() {
        super.onStop()

        // Dismissing allows state loss because onStop can run after the state is saved; clearing
        // the field stops applyRate from reaching a sheet that is gone.
        configBottomSheet?.dismissAllowingStateLoss()
        configBottomSheet = null
    }

    /**
     * Internal logic
     */

    private fun observeViewModel() {
        // Each LiveData is bound to this activity's lifecycle, so its callback runs only while the
        // activity is at least started.
        viewModel.title.observe(this) { title ->
            applyTitle(title)
        }
        viewModel.dialectItems.observe(this) { items ->
            setupAdapter(items)
        }
        // A premium prompt opens the all-updates download dialog; packSelected opens the
        // single-pack dialog only when the pack is not null.
        viewModel.premiumPrompt.observe(this) {
            onDownloadPackRequested()
        }
        viewModel.packSelected.observe(this) { pack ->
            onDownloadRequested(pack)
        }
        viewModel.networkError.observe(this) {
            onNoInternet()
        }
        viewModel.trackingEvent.observe(this) { tracking ->
            handlePurchase(tracking)
        }
        viewModel.reloadRequest.observe(this) {
            onOfflineEnabled()
        }
        viewModel.searchResults.observe(this) { items ->
            updateDialects(items)
        }
        viewModel.dialectState.observe(this) { state ->
            showConfigSheet(state)
        }
        // A null rate is ignored in applyRate, and so is a rate that arrives while no sheet is
        // open.
        viewModel.speechRateSelected.observe(this) { rate ->
            applyRate(rate)
        }
        viewModel.dialectSelected.observe(this) {
            onFinishRequested()
        }
    }

    private fun applyTitle(title: String) {
        binding.collapsingToolbar.title = title
    }

    private fun onDownloadRequested(pack: OfflinePack?) {
        pack?.let { startDownload(it) }
    }

    private fun onNoInternet() {
        showNoInternetDialog()
    }

    private fun handlePurchase(purchaseActivityData: PurchaseActivityData) {
        startProActivity(purchaseActivityData)
    }

    private fun onDownloadPackRequested() {
        showDownloadDialog()
    }

    private fun onOfflineEnabled() {
        enableOfflineMode()
    }

    private fun updateDialects(items: List<DialectPickerItem>) {
        dialectsAdapter.submitItems(items)
    }

    /**
     * Creates a new sheet on every state emission and remembers it in configBottomSheet. The speed
     * increment callback reaches increaseSpeechRate through onConfigDismissed, and the decrement
     * callback reaches decreaseSpeechRate through onConfigClosed.
     */
    private fun showConfigSheet(data: DialectConfigurationBottomSheetData) {
        val configurationBottomSheet = DialectConfigurationBottomSheet(
            dialectConfigurationBottomSheetData = data,
            onVoiceSelected = { dialect, voiceGender ->
                onVoiceConfirmed(dialect, voiceGender)
            },
            onPlaybackSpeedIncrementPressed = { onConfigDismissed() },
            onPlaybackSpeedDecrementPressed = { onConfigClosed() }
        )
        configBottomSheet = configurationBottomSheet
        configurationBottomSheet.show(
            supportFragmentManager,
            DialectConfigurationBottomSheet::class.java.canonicalName
        )
    }

    private fun onVoiceConfirmed(dialect: Dialect, voiceGender: Dialect.Voice.Gender) {
        viewModel.selectVoiceGender(dialect, voiceGender)
    }

    private fun onConfigDismissed() {
        viewModel.increaseSpeechRate()
    }

    private fun onConfigClosed() {
        viewModel.decreaseSpeechRate()
    }

    private fun applyRate(rate: Double?) {
        rate?.let { configBottomSheet?.setPlaybackSpeed(it) }
    }

    private fun onFinishRequested() {
        closeActivity()
    }

    /**
     * Runs on every dialectItems emission, replacing the adapter with one built from a copy of the
     * items. Each adapter callback is routed to one view model method.
     */
    private fun setupAdapter(items: List<DialectPickerItem>) {
        dialectsAdapter = DialectPickerAdapter(
            ArrayList(items),
            onDialectClicked = { dialect -> onDialectSelected(dialect) },
            onDetectDialectButtonClicked = { onMoreClicked() },
            onLanguagePackStatusClicked = { item -> onDialectItemSelected(item) },
            onOpenDialectConfigurationClicked = { item -> onDialectItemAction(item) },
            onDownloadAllUpdatesClicked = { onClearSelection() },
            onUpdatesPostponed = { onBulkAction() }
        )
        recyclerView.adapter = dialectsAdapter
        // Starts following the pack manager's list, so the dialect list refreshes whenever pack
        // states change.
        observeDialects()
    }

    private fun onDialectSelected(dialect: Dialect) {
        viewModel.selectDialect(dialect)
    }

    private fun onMoreClicked() {
        viewModel.selectAutoDialect()
    }

    private fun onDialectItemSelected(item: DialectItem) {
        viewModel.handleDownloadAction(item)
    }

    private fun onDialectItemAction(item: DialectItem) {
        viewModel.updateDialectState(item)
    }

    private fun onClearSelection() {
        viewModel.startOfflineFlow()
    }

    private fun onBulkAction() {
        viewModel.notifyReload()
    }

    /**
     * Opens the Pro screen with DIALECT_PICKER as the trigger source; the purchase data is not put
     * into the intent.
     */
    private fun startProActivity(purchaseActivityData: PurchaseActivityData) =
            startActivity(ProActivity.createIntent(this, TriggerSource.DIALECT_PICKER))

    private fun enableOfflineMode() {
        // Sets the shared DownloadConfig flag, which is visible beyond this activity.
        DownloadConfig.INSTANCE.enabled = true
    }

    private fun showNoInternetDialog() {
        val builder = AlertDialog.Builder(this)
        // The OK button only cancels the dialog and starts no retry.
        builder.setMessage(R.string.no_internet_connection)
            .setPositiveButton(android.R.string.ok) { di, id ->
                cancelDialog(di, id)
            }

        builder.show()
    }

    private fun cancelDialog(di: DialogInterface, id: Int) {
        di.cancel()
    }

    private fun showDownloadDialog() {
        // Confirming passes both trackables from the fragment to the view model; skipping does
        // nothing.
        val dialogFragment = OfflinePacksDownloadDialogFragment.createForAllUpdates()
        dialogFragment.setListener(object : OfflinePacksDownloadDialogFragment.Listener {
            override fun onDownloadConfirmed() {
                viewModel.handleTrackedPremium(dialogFragment.confirmationTrackable, dialogFragment.purchaseTrackable)
            }

            override fun onDownloadSkipped() {
                // Do nothing
            }
        })
        // Both download dialogs use this tag.
        dialogFragment.show(supportFragmentManager, "DOWNLOAD_DIALOG_FRAGMENT_TAG")
    }

    private fun startDownload(offlinePack: OfflinePack) {
        // Same flow as showDownloadDialog, except that confirmation also hands the chosen pack to
        // downloadOfflinePack.
        val dialogFragment = OfflinePacksDownloadDialogFragment.createForSingleDialect(offlinePack)
        dialogFragment.setListener(object : OfflinePacksDownloadDialogFragment.Listener {
            override fun onDownloadConfirmed() {
                viewModel.downloadOfflinePack(dialogFragment.confirmationTrackable, dialogFragment.purchaseTrackable, offlinePack)
            }

            override fun onDownloadSkipped() {
                // Do nothing
            }
        })
        dialogFragment.show(supportFragmentManager, "DOWNLOAD_DIALOG_FRAGMENT_TAG")
    }

    private fun observeDialects() {
        offlinePackCoordinator.packsLiveData.observe(this) { updateDialectList(it) }
    }

    /**
     * The emitted list is not read. The list is recomputed by the view model from the same filter
     * and languages-only extras that configure received.
     */
    private fun updateDialectList(it: List<*>) {
        dialectsAdapter.submitItems(
            viewModel.getDialectList(
                feature = readFeatureFilter(),
                availableOnly = isLanguagesOnly()
            )
        )
    }

    /**
     * Finishes first and then hides the keyboard, using the toolbar's window token as the target
     * window.
     */
    fun closeActivity() {
        finish()
        hideKeyboard()
    }

    private fun isLanguagesOnly(): Boolean {
        return intent.getBooleanExtra("EXTRA_DIALECT_PICKER_LANGUAGES_ONLY", false)
    }

    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(binding.toolbar.toolbar.windowToken, 0)
    }

    private fun createViewModel(): DialectPickerViewModel {
        return ViewModelProvider(this, viewModelFactory).get(DialectPickerViewModel::class.java)
    }

    /**
     * On API 33 and above the typed getSerializableExtra overload is used; older versions use the
     * untyped call with a safe cast. If the extra is missing or of another type, the result is
     * null and the elvis operator returns TARGET; an exception returns TARGET too.
     */
    private fun readPositionExtra(): Translation.Position {
        return try {
            val position = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    "EXTRA_DIALECT_PICKER_POSITION",
                    Translation.Position::class.java
                )
            } else {
                intent?.getSerializableExtra("EXTRA_DIALECT_PICKER_POSITION")
            } as? Translation.Position
            position
        } catch (e: Exception) {
            Translation.Position.TARGET
        } ?: Translation.Position.TARGET
    }

    /**
     * Follows the same pattern as readPositionExtra, with MAIN as the fallback.
     */
    private fun readAppExtra(): Translation.App {
        return try {
            val currentApp = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent?.getSerializableExtra(
                    "EXTRA_DIALECT_PICKER_APP",
                    Translation.App::class.java
                )
            } else {
                intent?.getSerializableExtra("EXTRA_DIALECT_PICKER_APP")
            } as? Translation.App
            currentApp
        } catch (e: Exception) {
            Translation.App.MAIN
        } ?: Translation.App.MAIN
    }

    /**
     * Unlike the other readers, this one has no try/catch and no default: a missing or mistyped
     * extra gives null.
     */
    private fun readFeatureFilter(): Dialect.Feature? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent?.getSerializableExtra(
                "EXTRA_DIALECT_PICKER_FEATURE_FILTER",
                Dialect.Feature::class.java
            )
        } else {
            intent?.getSerializableExtra("EXTRA_DIALECT_PICKER_FEATURE_FILTER")
        } as? Dialect.Feature
    }

    /********************************************************************************************
     * OfflinePackManager.PackListener
     */
    override fun onPackInstalled(offlinePack: OfflinePack) {
        // default implementation ignored
    }

    /**
     * Every pack-updated event from the manager shows an alert with the not-enough-space message,
     * which the OK button closes.
     */
    override fun onPackUpdated(offlinePack: OfflinePack) {
        AlertDialog
            .Builder(this)
            .setMessage(R.string.it_seems_that_there_is_not_enough_space_on_your_device_to_download_this_language_pack)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    override fun onPackFailed(offlinePack: OfflinePack, reason: String) {
        // default implementation ignored
    }

    /**
     * createIntent writes the same extra keys that the read functions above use, so both sides
     * must change together.
     */
    companion object {

        /**
         * Creates an [Intent] to launch [DialectPickerActivity].
         *
         * @param context [Context] to build the Intent.
         */
        fun createIntent(
            context: Context,
            position: Translation.Position,
            app: Translation.App,
            featureFilter: Dialect.Feature,
            languagesOnly: Boolean
        ): Intent {
            // featureFilter is non-null here, while readFeatureFilter still tolerates a missing
            // value.
            return Intent(context, DialectPickerActivity::class.java).apply {
                putExtra("EXTRA_DIALECT_PICKER_POSITION", position)
                putExtra("EXTRA_DIALECT_PICKER_APP", app)
                putExtra("EXTRA_DIALECT_PICKER_FEATURE_FILTER", featureFilter)
                putExtra("EXTRA_DIALECT_PICKER_LANGUAGES_ONLY", languagesOnly)
            }
        }
    }
}
