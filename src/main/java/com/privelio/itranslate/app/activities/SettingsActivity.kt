/*
 * Runs the settings screen: onCreate binds the data-bound layout with this activity as
 * settingsAccount and the view model as settingsPreferences, so layout clicks reach the
 * SettingsView methods below, which start other activities, share text or open URLs. onResume
 * rebuilds the source and target dialect cards from the main app's dialect pair each time the
 * screen returns. Each card shows flag, name, speech and mic icons and an expandable section whose
 * open state is kept in the view model's isRestoring (source) and isUpdateChecked (target), so a
 * rebind restores it. The privacy row's visibility is set later, once the popup controller's
 * settings load.
 */
package com.privelio.itranslate.app.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.SettingsBinding
import at.nk.tools.iTranslate.databinding.SettingsScreenBinding

import com.google.android.material.appbar.MaterialToolbar
import com.cynolor.analyticskit.analytics.AnalyticsEvent
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.dormevan.PriceIncreasePopupController
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.extensions.getTermsUrl
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.appkit.tracking.TriggerSource
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.texttospeech.VoiceSelector
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.anim.ViewAnimator
import com.privelio.itranslate.app.dialectpicker.DialectPickerActivity
import com.privelio.itranslate.app.extensions.setButtonColors
import com.privelio.itranslate.app.FeedbackIntentBuilder
import com.privelio.itranslate.app.legal.PrivacySettingsActivity
import com.privelio.itranslate.app.offline.OfflineTranslationManager
import com.privelio.itranslate.app.offlinepacks.OfflinePackActivity
import com.privelio.itranslate.app.settings.OpenSourceLibrariesActivity
import com.privelio.itranslate.app.settings.SettingsView
import com.privelio.itranslate.app.settings.SettingsViewModel
import com.privelio.itranslate.app.subscriptions.activity.ProActivity
import com.privelio.itranslate.app.subscriptions.activity.RestoreSubscriptionActivity
import com.privelio.itranslate.app.utils.ThemeUtils
import com.privelio.itranslate.app.views.TintableImageButton

import javax.inject.Inject

import kotlinx.coroutines.launch

import timber.itranslate.TimberLogger

class SettingsActivity : ThemedActivity(), SettingsView {
    private lateinit var binding: SettingsBinding

    /**
     * Lazy, so the view model is built on first read, which is the binding assignment in onCreate;
     * viewModelFactory must already be injected by then.
     */
    private val viewModel: SettingsViewModel by lazy { createViewModel() }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    @Inject
    lateinit var offlineRepository: OfflineTranslationManager

    @Inject
    lateinit var textToSpeech: VoiceSelector

    @Inject
    lateinit var supportEmail: FeedbackIntentBuilder

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker2

    @Inject
    lateinit var settingsProvider: PriceIncreasePopupController

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * as the result API requires. Only openOfflinePacks launches it, and an OK result from that
     * screen closes settings as well.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            finish()
        }
    }

    ////////////////////////////////////////////////////////////////////
    // SettingsView
    ////////////////////////////////////////////////////////////////////


    override fun openProFromSettings() {
        // Opens the same screen with the same trigger source as openProUpgrade.
        val intent = ProActivity.createIntent(this, TriggerSource.SETTINGS)
        startActivity(intent)
    }

    override fun openAdvancedPreferences() {
        val intent = Intent(this, AdvancedPreferencesActivity::class.java)
        startActivity(intent)
    }

    override fun openOfflinePacks() {
        val intent = Intent(this, OfflinePackActivity::class.java).apply {
            // Passes this class's fully qualified name under the key "started_from_activity".
            putExtra("started_from_activity", SettingsActivity::class.java.name)
        }
        activityResultLauncher.launch(intent)
    }

    override fun restoreSubscription() {
        RestoreSubscriptionActivity.start(this)
    }

    override fun shareApp() {
        // A plain-text ACTION_SEND carrying the share message, shown through a chooser.
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.check_out_itranslate_the_ultimate_universal_translation_tool_httpswwwitranslatecom))
        intent.type = "text/plain"
        try {
            // Any exception from starting the chooser is caught, so the user sees an error toast
            // and the error is logged instead of the screen crashing.
            this.startActivity(Intent.createChooser(intent, getString(R.string.share_app)))
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            TimberLogger.logError(e)
        }
    }

    override fun sendFeatureSupportEmail() {
        // The event is tracked before the feedback builder runs, so it is recorded even if sending
        // fails.
        analyticsTracker.trackEvent(AnalyticsEvent.FeatureSupportEmailSent)
        supportEmail.sendFeedback(this)
    }

    override fun openPrivacySettings() {
        val intent = Intent(this, PrivacySettingsActivity::class.java)
        startActivity(intent)
    }

    override fun showLegalLinks() {
        try {
            val menuContent = arrayOf( getString(R.string.terms), getString(R.string.privacy), getString(R.string.auto_renewal_terms))
            // show() both displays the dialog and returns it, so the colors below are applied to a
            // dialog that is already visible.
            val terms_dialog = AlertDialog.Builder(this).setAdapter(ArrayAdapter<String>(this, R.layout.dialog_item, menuContent)) { _, position ->
                when (position) {
                    // Positions follow the order of menuContent; reordering that array needs the
                    // same change here.
                    0 -> this.openUrl(getTermsUrl())
                    1 -> this.openUrl(getString(R.string.url_app_privacy_policy))
                    2 -> this.openUrl(getString(R.string.url_app_auto_renewal_terms))
                    else -> {}
                }
            }.show()
            // Offline
            terms_dialog.setButtonColors(offlineRepository.isOfflineTranslationEnabled())
        } catch (e: Exception) {
            // Failures here are only logged with a fixed tag; unlike openUrl, no toast is shown.
            TimberLogger.logErrorMessage(e, "SettingsVM octp")
        }
    }

    override fun openLicenses() {
        startActivity(Intent(this, OpenSourceLibrariesActivity::class.java))
    }

    override fun openProUpgrade() {
        val intent = ProActivity.createIntent(this, TriggerSource.SETTINGS)
        startActivity(intent)
    }

    /**
     * Any failure, for example when no app can handle the parsed URI, is caught and shown as an
     * error toast plus a log entry.
     */
    override fun openUrl(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show()
            TimberLogger.logError(e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout variables assigned next give its click bindings this activity and the view
        // model.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding.setLifecycleOwner(this)

        binding.settingsAccount = this
        binding.settingsPreferences = viewModel


        val toolbar:MaterialToolbar = binding.itAppBar.toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Setting a listener makes the arrow clickable, but the handler does nothing.
        binding.drawerBackArrow.setOnClickListener(viewClickHandler)

        // Each emission shows the offline toast; observing with this activity as owner delivers
        // events only while it is at least started.
        viewModel.toastEvents.observe(this) {
            showOfflineToast(it)
        }

        // Runs in lifecycleScope, so it is cancelled with the activity. Until loading finishes,
        // the row keeps its layout default; afterwards only a true flag shows it, while false or
        // null hides it.
        lifecycleScope.launch {
            val settings = settingsProvider.loadSettings()
            binding.privacySettingsLinearlayout.visibility = when{
                settings.isInAppTrackingEnabled == true -> View.VISIBLE
                else -> View.GONE
            }
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home finishes the activity but still falls through, so the superclass result is
            // returned for every item.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here, not just in onCreate, makes a dialect chosen in the picker appear when
        // the user comes back.
        updateDialectUi()
    }


    private fun updateDialectUi() {
        // The pair is destructured as source first, then target.
        val (sourceDialect, targetDialect) = dialectDataSource.getDialectPair(Translation.App.MAIN)
        // Source language name fills the first placeholder and target the second.
        binding.translateLabel.setText(String.format(getString(R.string.translate_from_xyz_to_xyz), sourceDialect.localizedLanguageName, targetDialect.localizedLanguageName))
        bindDialectLayout(sourceDialect, binding.sourceDialectContainer, true)
        bindDialectLayout(targetDialect, binding.targetDialectContainer, false)
    }

    private val viewClickHandler: (View) -> Unit = { ignoreClick(it) }


    private fun ignoreClick(@Suppress("UNUSED_PARAMETER") view: View) {}

    /**
     * ViewModelProvider returns the same instance for this activity across configuration changes,
     * so the expand flags survive rotation.
     */
    private fun createViewModel(): SettingsViewModel {
        return ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    private fun openDialectPicker(dialectPosition: Translation.Position) {

        val intent =  DialectPickerActivity.createIntent(this, dialectPosition, Translation.App.MAIN, Dialect.Feature.TEXT, false)
        // createIntent can return null; then the tap does nothing.
        if (intent == null) {
            return
        }
        startActivity(intent)

    }

    /**
     * Called on every onResume for both cards, so click listeners are replaced rather than added
     * each time.
     */
    private fun bindDialectLayout(dialect: Dialect, dialectLayout: SettingsScreenBinding, isSource: Boolean) {
        // True when offline translation is not enabled. It is passed as setAsrIcon's isOnline, so
        // then dialect.isAsrAvailable picks the mic icon; otherwise offline availability of the
        // dialect does.
        val offline = !offlineRepository.isOfflineTranslationEnabled()

        dialectLayout.setLifecycleOwner(this)

        val headerTitle = dialectLayout.headerTitle
        val flag = dialectLayout.flagImage
        bindDialectHeader(dialect, headerTitle, flag)
        // Speech icon depends only on whether a voice exists for this dialect.
        val ttsAvailable = voiceDataSource.hasVoice(dialect)
        val ttsImageView = dialectLayout.ttsImage
        val ttsSeekBar = dialectLayout.speedSeekbar
        setTtsIcon(dialect, ttsAvailable, ttsImageView, ttsSeekBar)

        val headerImage = dialectLayout.asrImage
        setAsrIcon(dialect, offline, headerImage)
        // Expand button
        val isExpanded = if (isSource) {
            viewModel.isRestoring
        } else {
            viewModel.isUpdateChecked
        }

        val optionsImageView = dialectLayout.expandButton
        val expandView = dialectLayout.expandableLayout
        val mainView = dialectLayout.headerLayout
        setExpandState(isExpanded, optionsImageView, expandView, mainView, isSource)
        // The new state returned by the toggle is written back, so the next rebind shows the card
        // as the user left it.
        dialectLayout.expandButton.setOnClickListener {
            val isExpanded = toggleExpandView(dialectLayout.rootLayout, dialectLayout.expandButton,dialectLayout.expandableLayout)
            if (isSource) {
                viewModel.isRestoring = isExpanded
            } else {
                viewModel.isUpdateChecked = isExpanded
            }
        }
    }

    /**
     * When online, the dialect's own ASR flag decides the icon; otherwise whether the dialect is
     * available offline does.
     */
    private fun setAsrIcon(dialect: Dialect, isOnline: Boolean, asrView: ImageView) {
        val isMicAvailable = when (isOnline) {
            true -> dialect.isAsrAvailable
            false -> offlineRepository.isDialectAvailableOffline(dialect)
        }
        val layoutId = if (isMicAvailable) R.drawable.ic_mic_filled else R.drawable.ic_mic_off
        asrView.setImageResource(layoutId)
    }

    private fun bindDialectHeader(dialect: Dialect, titleView: TextView, flagView: ImageView) {
        titleView.text = dialect.localizedDialectname
        val drawableRes = ThemeUtils.getFlagResId(this, dialect.key.value)
        // A result of zero or less means no flag drawable was found, so the image is cleared to
        // transparent.
        flagView.setImageResource(if (drawableRes <= 0) android.R.color.transparent else drawableRes)
    }

    /**
     * Only ttsAvailable affects the result; the dialect and seek bar are not read.
     */
    private fun setTtsIcon(@Suppress("UNUSED_PARAMETER") dialect: Dialect, ttsAvailable: Boolean, ttsView: ImageView, @Suppress("UNUSED_PARAMETER") seekBar: SeekBar) {
        val layoutId = if (ttsAvailable) R.drawable.ic_volume_up else R.drawable.ic_volume_off
        ttsView.setImageResource(layoutId)
    }


    /**
     * Returns the new expanded state. A view that is INVISIBLE is neither expanded nor collapsed
     * here and is left unchanged, returning false.
     */
    fun toggleExpandView(parentView: View, optionsButton: View, expandView: View): Boolean {
        return if (expandView.visibility == View.VISIBLE) {
            // Measure the collapsed height, then hide the content once the animation finishes
            expandView.visibility = View.GONE
            val heightAnimator = ViewAnimator.animateToMeasuredHeight(parentView)
            expandView.visibility = View.VISIBLE
            heightAnimator.addListener(object: AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    // Cancelled or finished, the content ends hidden either way, so it never stays
                    // visible after collapsing.
                    expandView.visibility = View.GONE
                }

                override fun onAnimationEnd(animation: Animator) {
                    expandView.visibility = View.GONE
                }
            })
            heightAnimator.start()
            // Update the button icon
            (optionsButton as TintableImageButton).setImageResource(R.drawable.ic_keyboard_arrow_down)
            false
        } else if (expandView.visibility == View.GONE) {
            // Show the content and animate to the expanded height
            expandView.visibility = View.VISIBLE
            // Content is made visible first so the measured target height includes it.
            val heightAnimator = ViewAnimator.animateToMeasuredHeight(parentView)
            heightAnimator.start()
            // Update the button icon
            (optionsButton as TintableImageButton).setImageResource(R.drawable.ic_keyboard_arrow_up)
            true
        } else {
            false
        }
    }

    /**
     * Applies the stored state at once without animation and also installs the header click that
     * opens the dialect picker.
     */
    private fun setExpandState(isExpanded: Boolean, options: ImageView, expandLayout: View, mainLayout: View,isSource: Boolean) {
        if (isExpanded) {
            options.setImageResource(R.drawable.ic_keyboard_arrow_up)
            expandLayout.visibility = View.VISIBLE
        } else {
            options.setImageResource(R.drawable.ic_keyboard_arrow_down)
            expandLayout.visibility = View.GONE
        }
        mainLayout.setOnClickListener {
            // The source card opens the picker at the source position, the target card at the
            // target position.
            openDialectPicker(if (isSource) Translation.Position.SOURCE else Translation.Position.TARGET)
        }
    }

    /**
     * Each toast event carries Unit, so the argument is ignored and the same message is always
     * shown.
     */
    private fun showOfflineToast(unit: Unit) = Toast.makeText(
        this,
        this.getString(R.string.the_internet_connection_appears_to_be_offline),
        Toast.LENGTH_SHORT,
    ).show()


}
