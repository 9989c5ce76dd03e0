package com.privelio.itranslate.app.translation

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import com.cynolor.appkit.network.NetworkState
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.appkit.trackingevents.FeatureTrackable
import com.cynolor.subscriptionuikit.activity.ProActivity
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.Translation.Position
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import com.samsung.android.sdk.multiwindow.SMultiWindow
import com.samsung.android.sdk.multiwindow.SMultiWindowActivity
import com.privelio.itranslate.app.activities.VoiceRecordingActivity
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.lanrarix.downloads.DownloadDialogFragment
import com.privelio.itranslate.app.lanrarix.downloads.DownloadMode
import com.privelio.itranslate.app.lanrarix.downloads.LanraRixDownloadProgressActivity
import com.privelio.itranslate.app.theme.DialogHelper
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.utils.OnSuccessAction
import com.privelio.itranslate.app.views.InternetConnectionChecker
import com.privelio.itranslate.app.views.SMInputView
import dagger.android.support.DaggerFragment
import g.f.store.h.BackHandlingFragment
import javax.inject.Inject

class TranslationFragment : DaggerFragment(), DialectSelectionListener, VisibilityState.VisibilityObserver,
    BackHandlingFragment, BackPressHandler {

    @Inject
    lateinit var themeProvider: ThemeProvider

    @Inject
    lateinit var licenseManager: LicenseManager

    @Inject
    lateinit var offlineRepository: OfflineRepository

    @Inject
    lateinit var visibilityState: VisibilityState

    @Inject
    lateinit var networkState: NetworkState

    private lateinit var binding: HomeContentBinding

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var pendingAction = OnSuccessAction.NOTHING
    private var isTranslating = false
    private var animationRunning = false
    private var multiWindow: SMultiWindow? = null
    private var listener: FragmentInteractionListener? = null
    private var anchorView: View? = null
    private var dialectSelection: DialectSelection? = null
    private var translationResult: TextTranslationResult? = null
    private var hasResult = false
    private var translationPosition: Position? = null
    private var colorStateList: ColorStateList? = null
    private var inputOffset = 0

    private val viewModel: TranslationResultViewModel by lazy {
        ViewModelProvider(this).get(TranslationResultViewModel::class.java)
    }
    private val inputView: SMInputView by lazy { binding.inputView }
    private val inputViewTextInputContainer: SMInputView by lazy { binding.inputViewTextInputContainer }
    private val fakeSourceInput: SMInputView by lazy { binding.fakeSourceInput }
    private var outputDialect: Dialect? = null
    private var database: SQLiteDatabase? = null

    // Opens the bundled asset database off the main thread
    private inner class OpenDatabaseTask : AsyncTask<Void, Void, Void>() {

        /**
         * Leaves the database null when the fragment has no context; any open failure is logged
         * and also leaves it unchanged.
         */
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                context?.let {
                    val helper: SQLiteAssetHelper = KeywordDatabaseHelper(it)
                    database = helper.readableDatabase
                }
            } catch (e: Exception) {
                n.a.b.e(e)
            }
            return null
        }
    }

    // region app helpers

    private fun showBottomToolbar(animationTime: Int) {
        // Starts transparent and pushed down by its own height, then slides up while fading in. If
        // it has not been laid out yet, the height is 0 and it only fades.
        binding.bottomToolbarCardview.visibility = View.VISIBLE
        binding.bottomToolbarCardview.alpha = 0f
        binding.bottomToolbarCardview.translationY = binding.bottomToolbarCardview.height.toFloat()
        binding.bottomToolbarCardview.animate()
                .withLayer()
                .setDuration(animationTime.toLong())
                .alpha(1f)
                .translationY(0f)
                .setInterpolator(DecelerateInterpolator())
    }

    private fun showAlertMessage(msg: String) {
        if (context == null) { return }
        try {
            handler.post {
                // Checked again inside the posted block because the fragment can detach between
                // posting and running.
                if (context == null) { return@post }
                context?.let {
                    val alertDialog = AlertDialog.Builder(it)
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.ok), null)
                            .show()
                    DialogHelper.style(alertDialog, offlineRepository.isOfflineAvailable())
                }
            }
        } catch (e: Exception) {
            n.a.b.e(e)
        }
    }

    private fun readClipboardText(): String {
        var text = ""
        val clipboard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clipData = clipboard?.primaryClip

        try {
            // Only the first clip item is read. A missing clip, a non-text item or any exception
            // all yield an empty string plus the empty-clipboard toast.
            text = clipData?.getItemAt(0)?.text?.toString() ?: ""
            if (text.isEmpty()) {
                Toast.makeText(activity, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {
            Toast.makeText(activity, resources.getString(R.string.clipboard_empty), Toast.LENGTH_SHORT).show()
        }

        return text
    }

    private fun showProUpgrade(trigger: FeatureTrackable) {
        if ( ! licenseManager.isPro) {
            context?.let { startActivity(ProActivity.createIntent(it, trigger)) }
        }
    }
    private fun setFavoriteVisible(visible: Boolean) {
        // Only switches between GONE and VISIBLE; an INVISIBLE state is left untouched.
        if (visible && binding.translationWidget.translationWidgetActions.visibility == View.GONE) {
            binding.translationWidget.translationWidgetActions.visibility = View.VISIBLE
            return
        }
        if (!visible && binding.translationWidget.translationWidgetActions.visibility == View.VISIBLE) {
            binding.translationWidget.translationWidgetActions.visibility = View.GONE
        }
    }

    private fun onCancel() {
        closeInputViews(false)
    }

    private fun startVoiceRecording(fromInput: Boolean?) {
        context?.let {
            val recognitionIntent = Intent(it, VoiceRecordingActivity::class.java)
            // A null flag counts as false: the output dialect is used and the sender is 2. Sender
            // 1 means the input side.
            recognitionIntent.putExtra(VoiceRecordingActivity.extraDialect, if (fromInput == true) getInputDialect().key.value else getOutputDialect().key.value)
            recognitionIntent.putExtra(VoiceRecordingActivity.extraSender, if (fromInput == true) 1 else 2)
            startActivityForResult(recognitionIntent, 10)
        }
    }

    private fun checkMicPermissionAndRecord(fromInput: Boolean?) {
        context?.let {
            val recordingPermission = ContextCompat.checkSelfPermission(it, Manifest.permission.RECORD_AUDIO)
            if (recordingPermission != PackageManager.PERMISSION_GRANTED) {
                // Permission request code 3 is for the input side, 4 for the output side or a null
                // flag.
                requestRecordAudioPermission(if (fromInput == true) 3 else 4)
            } else {
                startVoiceRecording(fromInput)
            }
        }
    }

    /**
     * Returns the view's top edge in screen pixels. The status bar height is subtracted unless a
     * Samsung multi-window session is active. For example, a top at 300 with a 72 px status bar
     * gives 228. Without an activity the result is 0; with a null view the location stays 0, so
     * the result is minus the status bar height.
     */
    private fun getViewScreenY(view: View?): Int {
        val activity = activity ?: return 0
        val locations = intArrayOf(0, 0)
        view?.getLocationOnScreen(locations)

        val topY = locations[1]

        if (multiWindow != null) {
            if (!SMultiWindowActivity(activity).isMultiWindow) return topY - getStatusBarHeight()
        } else {
            return topY - getStatusBarHeight()
        }
        return topY
    }

    private fun getStatusBarHeight(): Int {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun handleOfflineMode() {
        // Has no Pro subscription?
        // -> Show pro upgrade view
        if ( ! offlineRepository.isOfflineAvailable() && ! licenseManager.license.isPro) {
            activity?.invalidateOptionsMenu()
            showProUpgrade(FeatureTrackable.OFFLINE)
            return
        }
        // Is offline not available and currently not in loading state?
        // -> Show download dialog
        if ( ! offlineRepository.isOfflineAvailable() && viewModel.loadingState.value == false) {
            activity?.invalidateOptionsMenu()
            val fragment = DownloadDialogFragment.newInstance()
            fragment.setListener(object : DownloadDialogFragment.Listener {
                override fun onDownload() {
                    openLanraRixDownload(DownloadMode.CURRENT_DIALECTS, true)
                }

                override fun onSkip() {}
            })
            val fragmentManager = fragmentManager
            // The fragment manager is null when detached; the dialog is then not shown, but the
            // method still returns without refreshing.
            if (fragmentManager != null) {
                fragment.show(fragmentManager, "DOWNLOAD_DIALOG_FRAGMENT_TAG")
            }
            return
        }
        offlineRepository.refresh()
    }

    private fun openLanraRixDownload(mode: DownloadMode, activateOfflineModeOnFinish: Boolean) {
        // A true result means an offline dialog was shown, so no download is started.
        if (InternetConnectionChecker.showOfflineDialog(context, offlineRepository, networkState)) {
            return
        }

        context?.let {
            val downloadIntent = Intent(it, LanraRixDownloadProgressActivity::class.java)
            downloadIntent.putExtra("EXTRA_DOWNLOAD_MODE", mode)
            if (activateOfflineModeOnFinish) {
                // Request code 670 marks downloads whose result should switch offline mode on;
                // other downloads need no result.
                startActivityForResult(downloadIntent, 670)
            } else {
                startActivity(downloadIntent)
            }
        }
    }

    private fun resetOfflineState() {
        // The translation is cancelled before the loading indicator is cleared.
        viewModel.cancelTranslation()
        resetLoadingState()
    }

    private fun resetLoadingState() {
        fakeSourceInput.loadingIndicatorVisible = false
        visibilityState.refreshFooterVisibility()
    }

    // region swap / controls> swaplanguages
    //

    private fun swapLanguages() {
        // Input views are hidden even when the swap is then skipped for an auto dialect. If the
        // auto check throws, the error is logged and the swap goes ahead.
        hideInputViews()
        try {
            if (AppUtils.isAutoDialect(inputView.dialect)) { return } // Do not swap when in auto mode
        } catch (t: Exception) {
            n.a.b.e(t)
        }

        // A half turn about the button's centre over 200 ms; fillAfter keeps it at 180 degrees
        // after it ends.
        val r = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f)
        r.startOffset = 0
        r.duration = 200
        r.fillAfter = true
        r.fillEnabled = true
        binding.swapButton.startAnimation(r)

        // Both dialects are read before saving so the pair is stored reversed.
        val inDialect = getInputDialect()
        val outDialect = getOutputDialect()

        // The translated text is preferred, falling back to the hidden source field. Empty text
        // leaves the input view as it is.
        var textToSwap: CharSequence? = translationResult?.target?.text
        if (textToSwap == null) { textToSwap = fakeSourceInput.text }

        if (textToSwap.isNotEmpty()) {
            inputView.setText(textToSwap)
        }
        fakeSourceInput.setText("")
        saveDialectPair(outDialect, inDialect)
        translateInputText()
    }

    // endregion

    private fun handleVoiceResult(data: Intent?, resultCode: Int) {
        val foundSpeech: String? = if (data != null) data.getStringExtra(VoiceRecordingActivity.extraText) else null
        // The sender defaults to 1 when the result lacks it. With sender 1, speech goes from the
        // input to the output dialect, otherwise the reverse.
        val speechSource = if (data != null) data.getIntExtra(VoiceRecordingActivity.extraSender, 1) else null

        // A null intent also ends here and shows the retry message.
        if (foundSpeech == null) {
            try {
                val context = context ?: return
                val alertDialog = AlertDialog.Builder(context)
                        .setMessage(getString(R.string.didnt_catch_that_try_speaking_again))
                        .setPositiveButton(getString(R.string.ok), null)
                        .show()

                DialogHelper.style(alertDialog, offlineRepository.isOfflineAvailable())

            } catch (e: Exception) {
                n.a.b.f(e, "MainActivity hvir")
            }
            return
        }

        inputView.setText(foundSpeech)
        if (speechSource == 1) {
            translate(foundSpeech, getInputDialect(), getOutputDialect())
        } else {
            translate(foundSpeech, getOutputDialect(), getInputDialect())
        }
    }

    // endregion

    // region resets
    //

    private fun resetInputView(wasSuccessfulTranslation: Boolean, upperViewWasInput: Boolean) {
        val window = activity?.window
        // The window stops resizing for the keyboard once the input views are gone.
        window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        listener?.onInputViewsHidden()

        // Captured before the keyboard and toolbar are hidden.
        val noInput = inputViewTextInputContainer.text.isEmpty()

        hideKeyboard()
        hideBottomToolbar()

        binding.inputContainerCardview.visibility = View.INVISIBLE
        appBarLayout?.translationY = 0f

        isTranslating = false
        visibilityState.setLoading(false)

        // reset adapter
        binding.completionsListView.adapter = null

        binding.inputViewDividerTop.visibility = View.GONE
        binding.mainContentScrollView.visibility = View.VISIBLE
        binding.translationWidgetCardview.visibility = View.VISIBLE
        updateSpeakerAndFavoriteButtons()

        // if we started a translation, we probably want to leave the
        // content as it is
        if (!wasSuccessfulTranslation) {

            val emptyContent = noInput && inputView.text.isEmpty()
            // Title, subtitle, badge and rating are refreshed only when there is no result and
            // some text remains; otherwise all four are hidden.
            if ( ! (hasResult || emptyContent)) {

                visibilityState.refreshTitleVisibility()
                visibilityState.refreshSubtitleVisibility()
                visibilityState.refreshBadgeVisibility()

                visibilityState.refreshRatingVisibility()

            } else {
                visibilityState.setTitleVisibility(View.GONE)
                visibilityState.setSubtitleVisibility(View.GONE)
                visibilityState.setBadgeVisibility(View.GONE)
                visibilityState.setRatingVisibility(View.GONE)
            }

            visibilityState.refreshImageVisibility()
        }

        visibilityState.refreshButtonVisibility()

        // While the loading indicator shows, the footer is left alone; resetLoadingState refreshes
        // it once loading ends.
        if ( ! fakeSourceInput.loadingIndicatorVisible) {
            visibilityState.refreshFooterVisibility()
        }

        binding.mainContentScrollView.t(View.FOCUS_UP)
    }

    // endregion
}
