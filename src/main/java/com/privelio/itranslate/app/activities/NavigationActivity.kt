/*
 * Hosts the app's main screen: a bottom navigation bar that swaps tab fragments into one
 * container, a toolbar rebuilt for each tab, and the routing of incoming intents, deep links,
 * shares and clipboard pastes onto those tabs. onCreate and onNewIntent hand the current intent to
 * handleIntent, which picks a handler that ends in showFragment, openProPurchase or another
 * activity start. showFragment keeps the view model's selectedItem and pendingItem in step with
 * the bar, and back handling can return to pendingItem. License checks gate lens, voice, website
 * and offline access. Offline-mode state drives the bar and toolbar colors through an observer.
 */
package com.privelio.itranslate.app.activities

import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.os.BadParcelableException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cynolor.foundationkit.AppIdentifiers
import g.f.store.PurchaseStore
import com.cynolor.appkit.TitledDialogHost
import at.nk.tools.iTranslate.R
import com.cynolor.subscriptionkit.purchase.ProductIdentifiers
import at.nk.tools.iTranslate.binding.MainActivityBinding
import com.privelio.itranslate.app.bookmarks.BookmarksFragment
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.tabs.TabLayout
import com.cynolor.foundationkit.http.ApiException
import com.cynolor.subscriptionkit.StoreType
import com.cynolor.subscriptionkit.user.ForcedLogoutException
import com.cynolor.subscriptionkit.user.UserLicense
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectKey
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.lens.view.LensActivity
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView
import com.privelio.itranslate.app.navigation.HighlightedCenterBottomNavigationView.NavigationItem
import com.privelio.itranslate.app.notification.NotificationFeature
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.utils.UpdateChecker
import com.privelio.itranslate.app.utils.ToolbarThemer
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.dialects.DialectFeatureListener
import com.cynolor.translationkit.dialects.DialectSelection
import com.privelio.itranslate.app.theme.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.license.LicenseChecks
import timber.log.Timber
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.offline.OfflineCallback
import com.privelio.itranslate.app.phrasebook.PhrasebookFragment
import com.privelio.itranslate.app.subscription.SubscriptionStatusPresenter
import app.tts.TtsStatus
import com.cynolor.subscriptionkit.BillingProviderChecker
import app.theme.ThemedActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.privelio.itranslate.app.translation.TranslationFragment
import com.cynolor.subscriptionkit.user.UserRepository
import com.privelio.itranslate.app.navigation.NavigationViewModel
import app.speech2.VoiceDataSource
import com.privelio.itranslate.app.voicemode.view.VoiceModeFragment
import com.cynolor.websitetranslationkit.WebsiteTranslationFragment
import com.cynolor.foundationkit.navigation.BackPressAware
import com.cynolor.foundationkit.navigation.Navigator

/**
 * Implements several fragment callback interfaces so tabs can ask this screen for toolbars, bottom
 * bar visibility, stored fragment state, dialect picking and back handling without knowing the
 * activity class.
 */
class NavigationActivity : ThemedActivity(), BookmarksFragment.OnBookmarkSelectedListener, VoiceModeFragment.VoiceModeListener, TranslationFragment.FragmentInteractionListener, Navigator, DialectSelection, DialectFeatureListener, BackPressAware {
    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var offlineRepository: OfflineRepository

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var toolbarColorHandler: ToolbarThemer

    /**
     * Shown instead of the screen when setting the main layout throws in onCreate.
     */
    @Inject
    lateinit var errorResourcesDialog: TitledDialogHost

    @Inject
    lateinit var billingChecker: BillingProviderChecker

    @Inject
    lateinit var appIdentifiers: AppIdentifiers

    @Inject
    lateinit var licenseManager: LicenseManager

    @Inject
    lateinit var productIdentifiers: ProductIdentifiers

    /**
     * Stays uninitialized when onCreate returns early after a layout failure, so any later read
     * throws; onSaveInstanceState guards its read for that reason.
     */
    lateinit var binding: MainActivityBinding

    /**
     * Created on first access, so viewModelFactory must already be injected by then. The view
     * model survives configuration changes and carries the selected and pending tab plus the
     * per-fragment state bundles.
     */
    private val viewModel: NavigationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(NavigationViewModel::class.java)
    }

    /**
     * Starts at zero, so the first back press always takes the toast branch of onBackPressed: 0 +
     * 2000 is below any current wall-clock time.
     */
    private var lastBackPressTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Hardware volume keys control the music stream while this screen is in front.
        volumeControlStream = AudioManager.STREAM_MUSIC

        // Restores the per-fragment state bundles saved under FRAGMENT_DATA; a fresh start gets an
        // empty bundle, so the view model never holds null here.
        val fragmentData = savedInstanceState?.getBundle(FRAGMENT_DATA) ?: Bundle()
        viewModel.fragmentStates = fragmentData
        // If the layout cannot be set, an error dialog is shown and onCreate returns before any
        // listener, observer, intent handling or user refresh is set up.
        try {
            binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_navigation)
        } catch (e: RuntimeException) {
            Timber.e(e)
            errorResourcesDialog.show(this)
            return
        }

        binding.bottomNavigation.setOnNavigationItemSelectedListener(bottomNavigationListener)
        // Reselecting the phrasebook tab takes it back to its categories instead of replacing the
        // fragment.
        binding.bottomNavigation.setOnNavigationItemReselectedListener { itemId ->
            if (itemId == NavigationItem.PHRASEBOOK.itemId) {
                val fragment = currentFragment as PhrasebookFragment?
                fragment?.clearSearchQuery()
            }
        }

        // Every change in offline mode recolors the bar and toolbar; the direct call below colors
        // them right away without waiting for the observer's first delivery.
        offlineRepository.getOfflineModeActive().observe(this, Observer {
            updateNavigationColors()
        })
        updateNavigationColors()

        // A handled intent decides the first screen. Otherwise a recreated screen reopens its
        // saved tab and a fresh start opens text translation.
        if (!handleIntent()) {
            if (savedInstanceState != null) {
                val savedItem = savedInstanceState.getInt(SELECTED_NAVIGATION_ITEM)
                val navigationItem = NavigationItem.fromItemId(savedItem)
                // Posted rather than called so the navigation runs in a later main-thread message,
                // after onCreate has returned. If fromItemId yields null for the saved id,
                // handleNavigationItem opens nothing.
                Handler().postDelayed(DeferredNavigationRunnable(navigationItem, this), 1)

            } else {
                showTextTranslation()
            }
        }

        // Each non-null purchase closes the status dialog of the previous presenter before a new
        // presenter shows its own.
        viewModel.purchaseLiveData().observe(this, Observer { purchase ->
            if (purchase != null) {
                translationController?.dismissStatusDialog()
                translationController = SubscriptionStatusPresenter(offlineRepository, productIdentifiers)
                translationController?.showStatus(this, billingChecker, purchase)
            }
        })

        // Builds the logout message, appending a second string for one ApiException code. The
        // dialog is posted to the main looper so it is built on the UI thread whichever thread
        // invokes the callback.
        val onForcedLogout: (ForcedLogoutException) -> Unit = { exception ->
            var message = getString(R.string.sorry_but_you_have_been_logged_out)
            val cause = exception.cause
            if (cause is ApiException && cause.code == 2412) {
                message += "\n\n" + getString(R.string.you_did_not_share_your_facebook_email_with_the_app_itranslate)
            }
            Handler(Looper.getMainLooper()).post {
                // Not over a hub that is closing or was destroyed (recreated) before the answer came.
                if (!isFinishing && !isDestroyed) {
                    val dialog = AlertDialog.Builder(this@NavigationActivity)
                        .setTitle(getString(R.string.error))
                        .setMessage(message)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false)
                        .show()
                    DialogHelper.applyColors(dialog, offlineRepository.isOfflineModeActive(), true)
                }
            }
        }
        // Migration runs first. Only when it does not end in a forced logout is the user
        // refreshed, and that refresh reports a forced logout through the same handler.
        userRepository.migrateAuthenticationSystemIfNecessary { result ->
            val exception = result.exceptionOrNull()
            if (exception is ForcedLogoutException) {
                onForcedLogout.invoke(exception)
            } else {
                userRepository.refreshUser(ForcedLogoutCallback(onForcedLogout))
            }
        }

        // Swaps the logo only on a toolbar that currently shows one, so toolbars set up without a
        // logo stay without one after a license change.
        licenseManager.licenseUpdates().observe(this, Observer<UserLicense> { licenseType ->
            val toolbar = binding.appBar.findViewById<View>(R.id.toolbar) as? Toolbar
            if (toolbar != null && toolbar.logo != null) {
                if (licenseType == UserLicense.PRO) {
                    toolbar.setLogo(R.drawable.logo_itranslate_pro)
                } else {
                    toolbar.setLogo(R.drawable.logo_itranslate)
                }
            }
        })

        // Errors from the voice refresh are only logged, by VoiceErrorHandler.
        voiceDataSource.updateGoogleVoices(VoiceErrorHandler)

        // The update check runs only for one default store type. It runs in a coroutine tied to
        // this activity's lifecycle, so it is cancelled when the activity is destroyed.
        if (billingChecker.defaultProvider == StoreType.HUAWEI) {
            lifecycleScope.launch {
                UpdateChecker.INSTANCE.checkUpdate(this@NavigationActivity, false)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // handleIntent reads the activity's intent property, so the new intent must be stored
        // first or the old one would be handled again.
        setIntent(intent)
        handleIntent()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A copy: the live bundle loses a state as soon as a restored tab reads it, and a
        // recreated hub gets this very bundle back for the tab it opens in its place.
        outState.putBundle(FRAGMENT_DATA, Bundle(viewModel.fragmentStates))
        // The selected tab id is written with 0 as the fallback when nothing is selected. The
        // catch covers a binding that was never set because onCreate returned early.
        try {
            outState.putInt(
                SELECTED_NAVIGATION_ITEM,
                binding.bottomNavigation.selectedItem?.itemId ?: 0
            )
        } catch (e: Exception) {
        }

    }

    override fun onBookmarkSelected(inputDialectKey: String, inputText: String, outputDialectKey: String, outputText: String, response: String) {
        // Opens text translation with the bookmark's dialects, input text and stored response.
        openTextTranslation(inputDialectKey, inputText, outputDialectKey, response = response)
    }

    override fun onBackPressed() {
        // A TranslationFragment may consume back first. Otherwise two presses within 2000 ms close
        // the screen. For example, a press at t=10000 shows the toast and stores 10000. A press at
        // 11500 passes 10000 + 2000 > 11500 and reaches the default handling, while a press at
        // 12500 would show the toast again.
        val fragment = currentFragment

        if (fragment is TranslationFragment) {
            val handled = fragment.handleBackPress()
            if (handled) {
                return
            }
        }

        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed()
        } else {
            val text = getString(R.string.tap_back_button_again_to_exit)
            val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
            toast.show()
            lastBackPressTime = System.currentTimeMillis()
        }
    }

    override fun showBottomNavigation() {
        binding.bottomNavigation.visibility = View.VISIBLE
    }

    override fun hideBottomNavigation() {
        binding.bottomNavigation.visibility = View.GONE
    }

    override fun refreshNavigationColors() {
        updateNavigationColors()
    }

    /**
     * The app bar is emptied first so earlier toolbars and tabs do not pile up. The logo follows
     * the license at setup time; later changes arrive through the licenseUpdates observer. The
     * coloring at the end looks the views up by id inside the app bar, so it must run after they
     * are added.
     */
    override fun setupToolbar(layout: Int, title: String?, showLogo: Boolean, tabLayout: Int?) {
        binding.appBar.removeAllViews()

        val toolbar = layoutInflater.inflate(layout, binding.appBar, false) as Toolbar?
        binding.appBar.addView(toolbar)
        toolbar?.apply {
            this.title = title ?: ""
            if (showLogo) {
                setLogo(if (licenseManager.isPro) R.drawable.logo_itranslate_pro else R.drawable.logo_itranslate)
            }
        }
        setSupportActionBar(toolbar)

        if (tabLayout != null) {
            val tabs = layoutInflater.inflate(tabLayout, binding.appBar, false)
            binding.appBar.addView(tabs)
        }
        updateToolbarColors()
    }

    override fun getFragmentState(fragment: Fragment): Bundle? {
        return viewModel.restoreFragmentState(fragment)
    }

    override fun restoreFragmentState(fragment: Fragment, state: Bundle) {
        viewModel.saveFragmentState(fragment, state)
    }

    // Navigator: the bookmarks, phrasebook, website and voice tabs reach the hub through it.
    override fun setToolbar(title: Int, screenTitle: String?, hasBackButton: Boolean, menuRes: Int?, hasHomeButton: Boolean) = setupToolbar(title, screenTitle, hasBackButton, menuRes)

    override fun showToolbar() = showBottomNavigation()

    override fun goBack() = hideBottomNavigation()

    override fun goHome() = refreshNavigationColors()

    override fun showFragment(fragment: Fragment, extras: Bundle) = restoreFragmentState(fragment, extras)

    override fun getFragmentArguments(fragment: Fragment): Bundle? = getFragmentState(fragment)

    /**
     * The toolbar's up button behaves like the back key, including the double-press exit rule.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Acts only while offline mode is on and the fragment does not implement OfflineCallback; in
     * every other case nothing happens.
     */
    override fun addFragment(fragment: Fragment) {
        if (offlineRepository.isOfflineModeActive() && fragment !is OfflineCallback) {
            showOfflineDialog(fragment)
        }
    }

    /**
     * Returns to the tab that was selected before the last showFragment call; with none recorded,
     * it falls back to text translation.
     */
    override fun onBackPressedClose() {
        val lastItem = viewModel.pendingItem
        if (lastItem != null) {
            handleNavigationItem(lastItem)
        } else {
            showTextTranslation()
        }
    }

    override fun openDialectPicker(position: Translation.Position, app: Translation.App, featureFilter: Dialect.Feature, languagesOnly: Boolean) {
        startActivity(DialectPickerActivity.createIntent(this, position, app, featureFilter, languagesOnly))
    }

    override fun onFeatureChanged(position: Translation.Position, app: Translation.App, feature: Dialect.Feature, value: Boolean) {
        openDialectPicker(position, app, feature, value)
    }

    /**
     * A fragment that does not handle back itself hands it here: the callback replaces the
     * default handling, and without one the screen closes as it would with no fragment callback.
     */
    override fun activityHandlesBackPressEvent(callback: (() -> Unit)?) {
        if (callback != null) {
            callback.invoke()
        } else {
            finish()
        }
    }

    /**
     * Reads the container on each access, so it reflects the last executed transaction. Because
     * commit() is asynchronous, it can still return the previous fragment right after
     * showFragment.
     */
    private val currentFragment: Fragment? get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Keeps the latest status presenter so the purchase observer can close its dialog before
     * showing a new one.
     */
    private var translationController: SubscriptionStatusPresenter? = null

    /**
     * Colors the toolbar first, then the bar: green selectors while offline mode is active, the
     * default ones otherwise.
     */
    private fun updateNavigationColors() {
        updateToolbarColors()

        val (navigationColorRes, centerButtonColorRes) = if (offlineRepository.isOfflineModeActive()) {
            Pair(R.color.selector_bottom_navigation_green, R.color.selector_voice_button_green)
        } else {
            Pair(R.color.selector_bottom_navigation, R.color.selector_voice_button)
        }
        binding.bottomNavigation.setColorStateList(AppCompatResources.getColorStateList(this, navigationColorRes))
        binding.bottomNavigation.setCenterButtonTintColor(AppCompatResources.getColorStateList(this, centerButtonColorRes))
    }

    /**
     * Holds the tab to restore after recreation. Before navigating, it copies pendingItem into
     * selectedItem. showFragment then copies that same value back into pendingItem, so the pending
     * tab survives the restore unchanged while the restored tab becomes selected.
     */
    private class DeferredNavigationRunnable(private val item: NavigationItem?, private val activity: NavigationActivity) : Runnable {

        override fun run() {
            activity.viewModel.selectedItem = activity.viewModel.pendingItem
            activity.handleNavigationItem(item)
        }
    }

    /**
     * Maps the tapped id to a NavigationItem; the boolean from handleNavigationItem becomes the
     * listener's result.
     */
    private val bottomNavigationListener = HighlightedCenterBottomNavigationView.OnNavigationItemSelectedListener { item ->
        handleNavigationItem(NavigationItem.fromItemId(item))
    }

    /**
     * Opening a translation with the conjugations action needs both dialects to resolve and a
     * non-empty text. Any missing piece opens a plain text translation instead. Offline
     * translation is disabled either way. With preferFirstRepeatedParameter, a URL that repeats a
     * parameter keeps its first value.
     */
    private fun handleConjugationsUrl(url: String) {
        val urlQuerySanitizer = UrlQuerySanitizer(url)
        urlQuerySanitizer.preferFirstRepeatedParameter = true

        val fromLanguage = urlQuerySanitizer.getValue("from")
        val toLanguage = urlQuerySanitizer.getValue("to")
        val verbToTranslate = urlQuerySanitizer.getValue("text") ?: ""

        offlineRepository.disableOfflineTranslation()

        val inputDialect = dialectDataSource.dialectForString(fromLanguage)
        val outputDialect = dialectDataSource.dialectForString(toLanguage)

        if (inputDialect != null && outputDialect != null && verbToTranslate.isNotEmpty()) {
            openTextTranslation(inputDialect.key.value, verbToTranslate, outputDialect.key.value, source = OnSuccessAction.OPEN_CONJUGATIONS)
        } else {
            showTextTranslation()
        }
    }

    /**
     * Returns false only for null or an unlisted item, so callers learn that nothing opened. Lens
     * opens a separate activity rather than a tab.
     */
    private fun handleNavigationItem(item: NavigationItem?): Boolean {
        when (item) {
            NavigationItem.TEXT_TRANSLATION -> {
                showTextTranslation()
                return true
            }
            NavigationItem.PHRASEBOOK -> {
                showFragment(PhrasebookFragment(), NavigationItem.PHRASEBOOK)
                return true
            }
            NavigationItem.BOOKMARKS -> {
                showFragment(BookmarksFragment(), NavigationItem.BOOKMARKS)
                return true
            }
            NavigationItem.LENS -> {
                openLens()
                return true
            }
            NavigationItem.WEBSITE_TRANSLATION -> {
                openWebsite()
                return true
            }
            NavigationItem.VOICE_TRANSLATION -> {
                openVoice()
                return true
            }
            else -> return false
        }
    }

    /**
     * Text translation is shown first so any purchase screen opens over it. Only p=yearly takes
     * the yearly path. p=2Mt, any other value, or no p at all opens the regular purchase screen
     * with the URL trigger.
     */
    private fun handleProUrl(url: String) {
        showTextTranslation()

        val urlQuerySanitizer = UrlQuerySanitizer(url)
        urlQuerySanitizer.preferFirstRepeatedParameter = true

        val type = urlQuerySanitizer.getValue("p")
        if (type != null) {
            when (type) {
                "2Mt" -> {
                    openProPurchase(TriggerSource.URL)
                    return
                }
                "yearly" -> {
                    openYearlyPro()
                    return
                }
            }
        }
        openProPurchase(TriggerSource.URL)
    }

    private fun handleUnlockFeature(): Boolean {
        // The extra is removed right after reading, so handling the same intent again does not
        // unlock twice.
        val unlockFeature = intent.getSerializableExtra(UNLOCK_FEATURE) as NotificationFeature?
        intent.removeExtra(UNLOCK_FEATURE)

        if (unlockFeature == null) {
            return false
        }

        // Posted to the bar so the switch runs in a later main-thread message once the bar is
        // attached. Features not listed do nothing, yet the method still reports true, so onCreate
        // then opens no default tab.
        binding.bottomNavigation.post {
            when (unlockFeature) {
                NotificationFeature.VOICE_MODE -> showFragment(VoiceModeFragment(), NavigationItem.VOICE_TRANSLATION)
                NotificationFeature.DORBENO -> showFragment(PhrasebookFragment(), NavigationItem.PHRASEBOOK)
                NotificationFeature.LENS -> {
                    binding.bottomNavigation.selectedItem = viewModel.selectedItem
                    startActivityForResult(Intent(this, LensActivity::class.java), REQUEST_LENS)
                }
                else -> {}
            }
        }
        return true
    }

    private fun handleWebUrl(url: String) {
        // Parameters are registered with the space-legal sanitizer before parsing so spaces in
        // their values survive. Because this sanitizer is built empty, unregistered parameters are
        // dropped.
        val urlQuerySanitizer = UrlQuerySanitizer()

        urlQuerySanitizer.preferFirstRepeatedParameter = true

        // Register the parameters with a sanitizer that allows spaces in their values
        urlQuerySanitizer.registerParameter("from", UrlQuerySanitizer.getSpaceLegal())
        urlQuerySanitizer.registerParameter("to", UrlQuerySanitizer.getSpaceLegal())
        urlQuerySanitizer.registerParameter("text", UrlQuerySanitizer.getSpaceLegal())
        urlQuerySanitizer.parseUrl(url)

        val fromLanguage = urlQuerySanitizer.getValue("from")
        val toLanguage = urlQuerySanitizer.getValue("to")
        // Falls back to the shared EXTRA_TEXT, then to an empty string, which leads to a plain
        // text translation.
        val inputText = urlQuerySanitizer.getValue("text") ?: intent.getStringExtra(Intent.EXTRA_TEXT) ?: ""

        offlineRepository.disableOfflineTranslation()

        val inputDialect = dialectDataSource.dialectForString(fromLanguage)
        val outputDialect = dialectDataSource.dialectForString(toLanguage)

        if (inputDialect != null && outputDialect != null && inputText.isNotEmpty()) {
            openTextTranslation(inputDialect.key.value, inputText, outputDialect.key.value)
        } else {
            showTextTranslation()
        }
    }

    /**
     * Prefixes are tested in order and the first match wins. The https links map onto the
     * custom-scheme handlers with fixed arguments; for example, the conjugation link always opens
     * one fixed language pair and verb. An empty or unmatched URL does nothing here, though
     * handleIntent still reports it as handled.
     */
    private fun handleDeepLink(url: String) {
        if (url.isNotEmpty()) {
            if (url.startsWith("itranslate://pro")) {
                handleProUrl(url)
            } else if (url.startsWith("itranslate://offline")) {
                openOffline(TriggerSource.URL)
            } else if (url.startsWith("itranslate://voice")) {
                openVoice(TriggerSource.URL)
            } else if (url.startsWith("itranslate://browser")) {
                openWebsite(TriggerSource.URL)
            } else if (url.startsWith("itranslate://conjugations")) {
                handleConjugationsUrl(url)
            } else if (url.startsWith("https://links.example/appyr")) {
                handleProUrl("itranslate://pro?p=yearly")
            } else if (url.startsWith("https://links.example/appmt")) {
                handleProUrl("itranslate://pro?p=2Mt")
            } else if (url.startsWith("https://links.example/try-offline")) {
                openOffline(TriggerSource.URL)
            } else if (url.startsWith("https://links.example/try-voice")) {
                openVoice(TriggerSource.URL)
            } else if (url.startsWith("https://links.example/try-web")) {
                openWebsite(TriggerSource.URL)
            } else if (url.startsWith("https://links.example/try-conjugation")) {
                handleConjugationsUrl("itranslate://conjugations?from=en&to=de&text=translate")
            } else if (url.startsWith("https://links.example/android-app")) {
                handleWebUrl(url)
            }
        }
    }

    /**
     * Tries each source in turn and stops at the first that applies: the unlock extra, the
     * start_activity extra, shared or pasted text, then the data URI. A false result means nothing
     * was handled, and onCreate chooses the first screen itself.
     */
    private fun handleIntent(): Boolean {
        val action = intent.action
        val type = intent.type

        if (intent.hasExtra(UNLOCK_FEATURE)) {
            return handleUnlockFeature()
        }

        // A malformed extras bundle makes the whole intent count as unhandled, so the later
        // sources are not tried.
        val startActivityClassName: String? = try {
            intent.getStringExtra(START_ACTIVITY)
        } catch (e: BadParcelableException) {
            Timber.w(e, "Could not get string extra, malformed intent")
            return false
        }

        // Starts only an exported activity of this package. The intent is copied with its extras
        // and given the new component. A missing or unexported class is logged and reported as
        // unhandled.
        if (startActivityClassName != null) {
            return try {
                val component = ComponentName(this, startActivityClassName)
                if (!packageManager.getActivityInfo(component, 0).exported) {
                    throw ActivityNotFoundException("Activity is not exported: $startActivityClassName")
                }
                startActivity(Intent(intent).setComponent(component))
                true
            } catch (e: ActivityNotFoundException) {
                Timber.w(e, "Could not start intent for class: $startActivityClassName")
                false
            } catch (e: PackageManager.NameNotFoundException) {
                Timber.w(e, "Could not start intent for class: $startActivityClassName")
                false
            }
        }

        // Shared plain text and the paste action both open translation from auto-detect into the
        // current main target dialect. Empty text falls through to the data URI check.
        if (action != null) {
            val text: String? =
                if (action == Intent.ACTION_SEND && type == "text/plain") {
                    intent.getStringExtra(Intent.EXTRA_TEXT)
                } else if (action == "com.privelio.itranslateandroid.pastetranslate") {
                    readClipboard()
                } else {
                    null
                }

            if (text != null && text.isNotEmpty()) {
                val dialectPair = dialectDataSource.getDialectPair(Translation.App.MAIN)
                showFragment(
                    TranslationFragment.newInstance(
                        DialectKey.AUTO.value,
                        text,
                        dialectPair.target.key.value
                    ),
                    NavigationItem.TEXT_TRANSLATION
                )
                return true
            }
        }

        // Without a data URI, nothing was handled.
        val data: Uri = intent.data ?: return false
        val url = data.toString()
        handleDeepLink(url)
        return true
    }

    /**
     * Reads only the first clip item, turned into a string. An empty clip or any exception shows
     * the clipboard-empty toast and returns an empty string, which handleIntent ignores.
     */
    private fun readClipboard(): String {
        val clipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val data = clipboardManager.primaryClip
        var text = ""
        try {
            if (data != null) {
                val item = data.getItemAt(0)
                if (item != null) {
                    val itemText = item.text
                    if (itemText != null)
                        text = itemText.toString()
                }
            }
            if (text.isEmpty()) {
                Toast.makeText(this, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(this, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
        }

        return text
    }

    /**
     * Lens runs as its own activity, so in both branches the bar selection is put back on the
     * current tab. Without lens access, the purchase screen opens with the given trigger, or LENS.
     */
    private fun openLens(screen: TriggerSource? = null) {
        if (LicenseChecks.hasLensAccess(licenseManager.currentLicense)) {
            binding.bottomNavigation.selectedItem = viewModel.selectedItem
            val intent = Intent(this, LensActivity::class.java)
            startActivityForResult(intent, REQUEST_LENS)
        } else {
            binding.bottomNavigation.selectedItem = viewModel.selectedItem
            openProPurchase(screen ?: TriggerSource.LENS)
        }
    }

    /**
     * Text translation is shown first, so enabling offline mode or the purchase screen happens
     * over it.
     */
    private fun openOffline(screen: TriggerSource?) {
        showTextTranslation()

        if (LicenseChecks.hasOfflineAccess(licenseManager.currentLicense)) {
            offlineRepository.enableOfflineTranslation()
        } else {
            openProPurchase(screen ?: TriggerSource.OFFLINE)
        }
    }

    /**
     * Without voice access, the bar goes back to the current tab and the purchase screen opens
     * with the given trigger, or VOICE_MODE.
     */
    private fun openVoice(screen: TriggerSource? = null) {
        if (LicenseChecks.hasVoiceAccess(licenseManager.currentLicense)) {
            showFragment(VoiceModeFragment(), NavigationItem.VOICE_TRANSLATION)
        } else {
            binding.bottomNavigation.selectedItem = viewModel.selectedItem
            openProPurchase(screen ?: TriggerSource.VOICE_MODE)
        }
    }

    /**
     * Same pattern as openVoice, with WEB as the default trigger.
     */
    private fun openWebsite(screen: TriggerSource? = null) {
        if (LicenseChecks.hasWebsiteAccess(licenseManager.currentLicense))  {
            showFragment(WebsiteTranslationFragment(), NavigationItem.WEBSITE_TRANSLATION)
        } else {
            binding.bottomNavigation.selectedItem = viewModel.selectedItem
            openProPurchase(screen ?: TriggerSource.WEB)
        }
    }

    /**
     * Does nothing for Pro users or for one default store type.
     */
    private fun openYearlyPro() {
        if (!licenseManager.isPro) {
            val billingProvider = billingChecker.defaultProvider
            if (billingProvider != StoreType.GOOGLE) {
                val intent = ProActivity.createIntent(this, TriggerSource.YEARLY_URL)
                startActivity(intent)
            }
        }
    }

    /**
     * Shows the dialog only while offline mode is active and readOfflineState allows it for this
     * fragment. Ticking the checkbox before confirming stores that choice through
     * saveOfflineState.
     */
    private fun showOfflineDialog(fragment: Fragment) {
        val checkBoxView = LayoutInflater.from(this).inflate(R.layout.alertdialog_checkbox, null)
        if (offlineRepository.isOfflineModeActive()) {
            offlineRepository.turnOnOfflineMode()
            if (viewModel.readOfflineState(fragment)) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.offline_mode_deactivated)
                    .setMessage(R.string.this_feature_is_not_available_in_offline_mode)
                    .setCancelable(false)
                    .setView(checkBoxView)
                    .setPositiveButton(R.string.got_it) { _, _ ->
                        val checkbox = checkBoxView.findViewById<CheckBox>(R.id.checkbox_dont_show_again)
                        if (checkbox.isChecked) {
                            viewModel.saveOfflineState(fragment)
                        }
                    }.show()
            }
        }
    }

    private fun showTextTranslation(fragment: TranslationFragment? = null) {
        showFragment(fragment ?: TranslationFragment(), NavigationItem.TEXT_TRANSLATION)
    }

    /**
     * The defaults pass an empty response and no follow-up action.
     */
    private fun openTextTranslation(inputDialectKey: String, inputText: String, outputDialectKey: String, response: String = "", source: OnSuccessAction = OnSuccessAction.NOTHING) {
        showTextTranslation(TranslationFragment.newInstance(inputDialectKey, inputText, outputDialectKey, response, source))
    }

    /**
     * The offline check runs before the replace, so a fragment implementing OfflineCallback starts
     * with a suspended offline mode turned off. The old selection then moves to pendingItem. Going
     * from BOOKMARKS to PHRASEBOOK, for example, leaves pendingItem = BOOKMARKS and selectedItem =
     * PHRASEBOOK, and the bar highlights PHRASEBOOK.
     */
    private fun showFragment(fragment: Fragment, item: NavigationItem?) {
        if (offlineRepository.isOfflineModeSuspended() && fragment is OfflineCallback) {
            offlineRepository.turnOffOfflineMode()
        }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .commit()

        viewModel.pendingItem = viewModel.selectedItem
        viewModel.selectedItem = item
        binding.bottomNavigation.selectedItem = item
    }

    /**
     * A no-op for Pro users, so every locked-feature path can call it without checking first.
     */
    private fun openProPurchase(screen: TriggerSource) {
        if (licenseManager.isPro) {
            return
        }
        val intent = ProActivity.createIntent(this, screen)
        startActivity(intent)
    }

    /**
     * When lens returns, the same suspended-offline rule as in showFragment applies to whichever
     * fragment is current. An empty container, as after a lens unlock before any tab was shown,
     * gets text translation.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_LENS) {
            if (offlineRepository.isOfflineModeSuspended() && currentFragment is OfflineCallback) {
                offlineRepository.turnOffOfflineMode()
            }
            if (currentFragment == null) {
                showTextTranslation()
            }
        }
    }

    /**
     * Looks up the toolbar and tabs currently in the app bar by id; either may be null when the
     * current layout lacks it.
     */
    private fun updateToolbarColors() {
        val window = this@NavigationActivity.window
        val toolbar = binding.appBar.findViewById<View>(R.id.toolbar) as? Toolbar
        val tabs = binding.appBar.findViewById<View>(R.id.tabs) as? TabLayout
        toolbarColorHandler.applyTheme(window, toolbar, tabs)
    }

    /**
     * Logs error statuses and ignores all others.
     */
    private object VoiceErrorHandler : Function1<TtsStatus, Unit> {
        override fun invoke(status: TtsStatus) {
            if (status.error) {
                Timber.e(Exception(status.message))
            }
        }
    }

    /**
     * Forwards only forced-logout failures; success and other errors are dropped.
     */
    private class ForcedLogoutCallback(private val onForcedLogout: (ForcedLogoutException) -> Unit) : Function1<Result<Any?>, Unit> {
        override fun invoke(result: Result<Any?>) {
            val exception = result.exceptionOrNull()
            if (exception is ForcedLogoutException) {
                onForcedLogout.invoke(exception)
            }
        }
    }

    /**
     * Keys for saved state and intent extras, plus the request code matched in onActivityResult.
     */
    companion object {

        private const val FRAGMENT_DATA = "FRAGMENT_DATA"
        private const val SELECTED_NAVIGATION_ITEM = "SELECTED_NAVIGATION_ITEM"
        private const val UNLOCK_FEATURE = "unlockFeature"
        private const val START_ACTIVITY = "start_activity"
        private const val REQUEST_LENS = 60
    }
}
