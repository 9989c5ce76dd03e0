package com.privelio.itranslate.app.translation

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.os.AsyncTask
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.activities.SettingsActivity
import com.privelio.itranslate.app.license.LicenseManager
import com.privelio.itranslate.app.model.Meaning
import com.privelio.itranslate.app.offline.BackPressHandler
import com.privelio.itranslate.app.offline.OfflineRepository
import com.privelio.itranslate.app.privacypolicy.PrivacyPolicyDialogFragment
import com.privelio.itranslate.app.rating.RatingDialogController
import com.privelio.itranslate.app.rating.RatingReminderPolicy
import com.privelio.itranslate.app.utils.AppUtils
import com.privelio.itranslate.app.utils.CompletionTask
import com.privelio.itranslate.app.utils.KeywordDatabaseHelper
import com.privelio.itranslate.app.views.SMInputView
import com.privelio.itranslate.app.views.SpeakTriggerLinearLayout
import com.cynolor.appkit.connectivity.PurchaseState
import com.cynolor.appkit.theme.ThemeProvider
import com.cynolor.appkit.trackingevents.screen.TtsActionEvent
import com.cynolor.subscriptionkit.user.UserPurchaseStore2
import com.cynolor.translationkit.dialects.DialectManager
import com.cynolor.translationkit.dialects.DialectSelection
import com.cynolor.translationkit.dialects.DialectSelectionListener
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.translation.TextTranslationResult
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.HomeContentBinding
import dagger.android.support.DaggerFragment
import lib.common.store.ui.BackHandlingFragment
import app.speech2.SpeechController
import app.speech2.VoiceDataSource
import java.util.ArrayList
import javax.inject.Inject

/*
 * Translation screen fragment: it shows the translation result, the meaning
 * sheet, the did-you-mean and wrong-language hints and the completions.
 */
class TranslationFragment : DaggerFragment(), DialectSelectionListener, VisibilityState.VisibilityObserver,
        BackHandlingFragment,
        BackPressHandler {

    private var dialectSelection: DialectSelection? = null
    private lateinit var binding: HomeContentBinding
    private var translationResult: TextTranslationResult? = null
    private var isTranslating: Boolean = false
    private var dividerTint: ColorStateList? = null
    private val inputCard: SMInputView by lazy { binding.smInputContainer }
    private val fakeTargetInput: SMInputView by lazy { binding.smTargetInputContainer }
    private var anchorView: View? = null
    private var inputDialect: Dialect? = null
    private var inputText: String? = null
    private var outputDialect: Dialect? = null
    private var inputDialectCode: String? = null
    private var database: SQLiteDatabase? = null
    private var clipboardHelper: CompletionTask? = null
    private val appBarLayout: AppBarLayout by lazy { binding.appBarLayout }
    private var hasResult: Boolean = false
    private var animationRunning: Boolean = false
    private var lastQuery: String? = null
    private var currentQuery: String? = null
    /**
     * Text changes on the input feed requestCompletions with the current text.
     */
    private val fakeWatcher = InputTextWatcher(::onTextChanged) { requestCompletions(it) }

    // Injected Components
    @Inject lateinit var ratingController: RatingReminderPolicy
    @Inject lateinit var licenseManager: LicenseManager
    @Inject lateinit var subscriptionUser: UserPurchaseStore2
    @Inject lateinit var ttsTriggerController: SpeechController
    @Inject lateinit var dialectDataSource: DialectManager
    @Inject lateinit var userSettings: UserSettings
    @Inject lateinit var visibilityState: VisibilityState
    @Inject lateinit var themeProvider: ThemeProvider
    @Inject lateinit var offlineRepository: OfflineRepository
    @Inject lateinit var voiceDataSource: VoiceDataSource
    @Inject lateinit var appPreferences: PurchaseState

    /**
     * Zero equals View.VISIBLE.
     */
    private var currentVisibility: Int = 0

    // UI
    private var offlineSwitch: Switch? = null

    private inner class DatabaseLoadTask : AsyncTask<Void, Void, Void>() {
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                // The fragment may be detached by the time this runs. Then no database is opened
                // and completions stay off.
                val context = context ?: return null
                val databaseHelper: SQLiteAssetHelper = KeywordDatabaseHelper(context)
                database = databaseHelper.readableDatabase
            } catch (e: Exception) {
                // A failed database open is logged and swallowed, which leaves database null.
                n.a.b.e(e)
            }

            return null
        }
    }

    private fun showMeaningSheet(meaning: String?, dialect: Dialect?) {
        // A null or empty meaning opens no sheet.
        if (meaning == null || meaning.isEmpty()) {
            return
        }

        val context = context ?: return
        val bottomSheetDialog = BottomSheetDialog(context)
        val sheetView = layoutInflater.inflate(R.layout.fragment_bottomsheet_meaning, null)
        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_title) as TextView).text = meaning
        val speakTriggerLinearLayout = sheetView.findViewById<SpeakTriggerLinearLayout>(R.id.bottomsheet_meaning_speak_layout)

        // With a null dialect, the speak row keeps its inflated visibility, and its click starts
        // no speech.
        if (dialect != null) {
            if (voiceDataSource.hasVoices(dialect)) {
                speakTriggerLinearLayout.visibility = View.VISIBLE

                // Any earlier registration on this layout is dropped before the current meaning
                // and dialect are bound.
                ttsTriggerController.unregisterTrigger(speakTriggerLinearLayout)
                val speakItem = TranslationFactory(
                    meaning,
                    dialect
                )
                ttsTriggerController.registerTrigger(speakTriggerLinearLayout, speakItem)
            } else {
                speakTriggerLinearLayout.visibility = View.GONE
            }
        }

        speakTriggerLinearLayout.setOnClickListener {
            updateDialectHint(this@TranslationFragment)
            setAnchorView(this@TranslationFragment, null)

            if (dialect != null) {
                ttsTriggerController.onTriggerStarted(speakTriggerLinearLayout)
                n.a.b.k(TtsActionEvent())
            }

            showBottomSheet(this@TranslationFragment, bottomSheetDialog)
        }

        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_copy_layout) as LinearLayout)
            .setOnClickListener { v ->
                updateDialectHint(this@TranslationFragment)
                setAnchorView(this@TranslationFragment, null)
                speakText(this@TranslationFragment, meaning)
                showBottomSheet(this@TranslationFragment, bottomSheetDialog)
            }

        (sheetView.findViewById<View>(R.id.bottomsheet_meaning_share_layout) as LinearLayout)
            .setOnClickListener { v ->
                updateDialectHint(this@TranslationFragment)
                setAnchorView(this@TranslationFragment, null)
                applyInputText(this@TranslationFragment, meaning)
                showBottomSheet(this@TranslationFragment, bottomSheetDialog)
            }

        bottomSheetDialog.setContentView(sheetView)
        bottomSheetDialog.setOnDismissListener {
            updateDialectHint(this@TranslationFragment)
            setAnchorView(this@TranslationFragment, null)
        }
        bottomSheetDialog.setOnShowListener(BottomSheetExpander.instance)
        bottomSheetDialog.show()
    }

    private fun showBottomSheetDelayed(bottomSheetDialog: BottomSheetDialog) {
        // The dialog is dismissed 200 ms after posting, on the looper of the thread that calls
        // this.
        Handler().postDelayed(DialogDismissRunnable(bottomSheetDialog), 200)
    }

    /**
     * Requests autocomplete suggestions for the specified [input][String] and shows them
     * @param input the partial query to request the suggestions for
     */
    private fun requestCompletions(input: String?) {

        try {
            // Empty input or input over 40 characters never queries the database and hides any
            // shown completions.
            if (input == null || input.isEmpty() || input.length > 40) {
                hideCompletions()
                return
            }

            // All three must be set before completions are requested. The database is only
            // assigned by DatabaseLoadTask, so no completions appear until that load has finished.
            if (inputDialect != null && outputDialect != null && database != null) {

                try {
                    // An auto-detect input dialect gets no completions. If the check throws, the
                    // error is logged and the lookup goes ahead.
                    if (AppUtils.isAutoDialect(inputDialect!!)) {
                        hideCompletions()
                        return
                    }
                } catch (e: Exception) {
                    n.a.b.e(e)
                }

                // The earlier task is cancelled before a new one starts, so only the newest
                // input's lookup should deliver results.
                clipboardHelper?.cancel(true)
                clipboardHelper = CompletionTask(
                    database,
                    inputDialect,
                    outputDialect,
                    CompletionTask.CompletionListener { completions ->
                        if (activeDialog != null && inputDialect != null) {
                            activeDialog
                                ?.friendlyDialect = inputDialect

                            activeDialog
                                ?.completions = completions

                            // The top divider is shown only when at least one completion came
                            // back. INVISIBLE keeps its space in the layout.
                            if (completions.size > 0) {
                                binding.inputViewDividerTop.visibility = View.VISIBLE
                            } else {
                                binding.inputViewDividerTop.visibility = View.INVISIBLE
                            }
                        } else {
                            binding.inputViewDividerTop.visibility = View.INVISIBLE
                        }
                    })
                clipboardHelper?.execute(input)
            }
        } catch (e: Exception) {
            n.a.b.e(e)
        }

    }

    private fun showKeyboard(v: EditText) {
        v.requestFocus()

        // If there is no activity or no input service, focus is still requested but no keyboard is
        // toggled.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    private fun showLoadingIndicator() {
        mainInputView.setLoadingIndicatorVisible(true)
        // The result content is hidden while the loading indicator shows.
        visibilityState.setContentVisibility(View.GONE)
    }

    private fun openSettings() {
        // Settings do not open while loading is in progress.
        if (visibilityState.isLoading){
            return
        } else {
            context?.let {
                startActivity(Intent(it, SettingsActivity::class.java))
            }
        }
    }

    /**
     * Holds only the dialog to dismiss. A null dialog makes run() do nothing.
     */
    private class DialogDismissRunnable constructor(private val bottomSheetDialog: BottomSheetDialog?) : Runnable {

        override fun run() {
            bottomSheetDialog?.dismiss()
        }
    }

    private fun showTranslationResult(
        translationResult: TextTranslationResult
    ) {
        this.translationResult = translationResult
        val speakTransliterated = userSettings.isTransliterationEnabled

        // The source and target dialect pair is saved each time a result is shown.
        saveDialectPair(translationResult.source.dialect, translationResult.target.dialect)

        // The transliteration is shown only when the user setting is on and the transliteration is
        // non-empty. Otherwise the plain target text is shown.
        if (speakTransliterated && translationResult.target.transliteration != null && translationResult.target.transliteration!!.isNotEmpty()) {
            val output = translationResult.target.text
            val transliteration = translationResult.target.transliteration

            val context = context
            if (context != null) {
                // toHexString of an opaque ARGB colour gives eight hex digits, and substring(2)
                // drops the alpha pair, e.g. 0xFF757575 gives "ff757575", which becomes "757575"
                // for the HTML font tag.
                val secondaryColor = Integer.toHexString(ContextCompat.getColor(context, R.color.text_color_info))
                        .substring(2)//remove alpha value

                // The HTML string puts the target text first, then a line break, then the
                // transliteration in small text in the secondary colour, e.g. "Hello<br><font
                // color='#757575'><small>heh-loh</small></font>".
                val interleaved = output + "<br><font color='#" + secondaryColor + "'><small>" + transliteration + "</small></font>"
                mainInputView.text = AppUtils.fromHtml(interleaved)
            }
        } else {
            mainInputView.text = translationResult.target.text
        }

        val meanings =
            translationResult.target.meanings

        val adaptedMeanings = ArrayList<Meaning>()

        if (meanings != null) {
            for (item in meanings) {
                adaptedMeanings.add(Meaning(item))
            }
        }

        // These run after the main text is set and before verb, hint and meaning views are added
        // for this result.
        hideResultViews()
        clearSecondaryViews()

        val sourceVerbs = translationResult.source.verbs ?: emptyList()

        val targetVerbs =
            translationResult.target.verbs ?: emptyList()

        // if input or output verb contexts are present, present verb contexts
        try {
            // Source verbs and target verbs have separate try blocks, so a failure while adding
            // one list still lets the other be added.
            if (sourceVerbs.isNotEmpty()) {
                visibilityState.setBadgeVisibility(View.VISIBLE)

                for (verb in sourceVerbs) {
                    addConjugationView(verb)
                }
            }
        } catch (e: Exception) {
            n.a.b.e(e)
        }

        try {
            if (targetVerbs.isNotEmpty()) {
                visibilityState.setBadgeVisibility(View.VISIBLE)

                for (verb in targetVerbs) {
                    verb.verb
                    addConjugationView(verb)
                }
            }
        } catch (e: Exception) {
            n.a.b.e(e)
        }


        // Did You Mean Section
        val didYouMean = translationResult.didYouMean

        // A null or empty didYouMean hides the section.
        if (didYouMean?.isNotEmpty() == true) {
            with(binding.didyoumeanWronglanguageView) {
                didyoumeanLinearlayout.visibility = View.VISIBLE
                didyoumeanBodyTextview.text = translationResult.didYouMean
                visibilityState.ratingVisibility = View.VISIBLE

                val context = context
                if (context != null) {
                    val flagResId = AppUtils.getFlagResIdForLanguage(context, translationResult.source.dialect.key.value)
                    didYouMeanFlag.setImageResource(flagResId)
                }

                // Tapping the hint replaces the input with the suggestion and runs the action
                // again.
                didYouMeanClickArea.setOnClickListener {
                    editInput.setText(translationResult.didYouMean)
                    invokeEnsuingAction()
                }
            }
        } else {
            binding.didyoumeanWronglanguageView.didyoumeanLinearlayout.visibility = View.GONE
        }

        // Wrong Language Section
        val wrongLanguage = translationResult.wrongLanguage
        if (wrongLanguage != null) {
            with(binding.didyoumeanWronglanguageView) {
                wronglanguageLinearlayout.visibility = View.VISIBLE

                val secondaryText = getString(R.string.translate_from_xyz)
                val formattedText = String.format(secondaryText, translationResult.wrongLanguage?.localizedDialectname)

                wronglanguageBodyTextview.text = formattedText
                visibilityState.ratingVisibility = View.VISIBLE

                // The output dialect is captured when the result is shown, so the swap listener
                // uses that dialect even if the selection changes later.
                val currentOutputDialect = getOutputDialect()

                val reportedDialect = translationResult.wrongLanguage
                if (reportedDialect != null) {
                    val erroneousDialect =
                        dialectDataSource.getDialect(reportedDialect.key)

                    val context = context
                    if (context != null) {
                        val flagResId = AppUtils.getFlagResIdForLanguage(context, erroneousDialect.key.value)
                        wrongLanguageFlag.setImageResource(flagResId)
                    }

                    wrongLanguageClickArea.setOnClickListener(
                        DialectSwapClickListener(
                            erroneousDialect,
                            this@TranslationFragment,
                            currentOutputDialect
                        )
                    )


                    // Conditionally show padding view, if the 'didYouMean' view is visible
                    if (didyoumeanLinearlayout.visibility == View.VISIBLE) {
                        didyoumeanWronglanguagePaddingview.visibility = View.VISIBLE
                    } else {
                        didyoumeanWronglanguagePaddingview.visibility = View.GONE
                    }
                }
            }
        } else {
            binding.didyoumeanWronglanguageView.wronglanguageLinearlayout.visibility = View.GONE
        }

        if (adaptedMeanings.isNotEmpty()) {
            // Meanings are grouped by class, compared ignoring case. For the classes noun, Noun,
            // verb, the first shows its class with no divider, the second shows no class but gets
            // a divider, and the third shows its class with a divider.
            var previousMeaningClass = ""
            var isFirstMeaning = true

            for (meaning in adaptedMeanings) {
                val meaningClass = meaning.meaningClass

                // A meaning with no class shows neither class nor divider. It changes neither
                // previousMeaningClass nor isFirstMeaning, so the next classed meaning is still
                // treated as first if none came before.
                if (meaningClass == null) {
                    addMeaningView(meaning, showMeaningClass = false, drawDividerLine = false)
                } else {
                    if (meaningClass.equals(previousMeaningClass, ignoreCase = true)) {
                        addMeaningView(meaning, showMeaningClass = false, drawDividerLine = !isFirstMeaning)
                    } else {
                        addMeaningView(meaning, showMeaningClass = true, drawDividerLine = !isFirstMeaning)
                        previousMeaningClass = meaningClass
                    }

                    isFirstMeaning = false
                }

                for (meaningEntry in meaning.entries) {
                    addMeaningEntryView(meaningEntry)
                }
            }
            visibilityState.subtitleVisibility = View.VISIBLE
        }

        // The image is shown only for a premium license and is hidden again for any other license.
        if (licenseManager.license.isPremium()) {
            visibilityState.setImageVisibility(View.VISIBLE)
        } else {
            visibilityState.setImageVisibility(View.GONE)
        }

        updateSpeakerAndFavoriteButtons()
        updateTranslationFooter()

        showVisibility()
    }

    private fun showPrivacyPolicy() {
        val fragment: DialogFragment = PrivacyPolicyDialogFragment()
        // Without a fragment manager the dialog is not shown. The tag names this dialog in the
        // fragment manager.
        fragmentManager?.let { fragment.show(it, "PRIVACY_POLICY_DIALOG_FRAGMENT_TAG") }
    }

    private fun showRatingDialog() {
        // The rating dialog needs both an activity and a fragment manager. If either is missing,
        // nothing is shown.
        val activity = activity ?: return
        val fragmentManager = fragmentManager ?: return

        RatingDialogController(
            activity,
            fragmentManager,
            ratingController,
            offlineRepository
        ).showRatingDialog()
    }
}
