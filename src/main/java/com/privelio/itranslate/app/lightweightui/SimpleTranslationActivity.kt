/*
 * Runs a two-pane translation screen: a source pane with editable text, a dialect spinner and a
 * speaker button, and a target pane that shows the result. User actions go to the
 * TranslationViewModel: the Done key and user dialect choices call translate, and the speaker
 * buttons hand text to the speech player. The view model's LiveData flows back to drive error
 * toasts, the loading animation and the spinner selections. Spinner selections count as user
 * changes only after a touch-up sets the view model's spinner-menu flag, so selections the code
 * sets itself from observed dialects do not start a translation.
 */
package com.privelio.itranslate.app.lightweightui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.SimpleTranslationBinding
import at.nk.tools.iTranslate.databinding.TranslationContainerBinding
import com.cynolor.appkit.TitledDialogHost
import com.cynolor.appkit.di.ViewModelFactory
import com.cynolor.appkit.theme.ThemeStyle
import com.cynolor.appkit.theme.ThemedActivity
import com.cynolor.appkit.tracking.events.TtsActionEvent
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.speechkit.texttospeech.VoiceDataSource
import com.cynolor.speechkit.view.SpeakerButton
import com.cynolor.translationkit.dialects.Dialect
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.privelio.itranslate.app.activities.NavigationActivity
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import timber.itranslate.TimberLogger
import timber.log.Timber
import javax.inject.Inject

class SimpleTranslationActivity : ThemedActivity(),
        TranslationView,
        AdapterView.OnItemSelectedListener,
        TextView.OnEditorActionListener,
        View.OnTouchListener {

    @Inject
    lateinit var errorResourcesDialog: TitledDialogHost

    @Inject
    lateinit var analytics: AnalyticsTracker2

    @Inject
    lateinit var voiceDataSource: VoiceDataSource

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var ttsTriggerController: TextToSpeechPlayer

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    /**
     * Set in the initializer so the style is already in place when ThemedActivity's lifecycle
     * callbacks run.
     */
    init {
        themeStyle = ThemeStyle.SIMPLE
    }

    /**
     * Lazy, so the injected factory is read on first access, which is the binding step in
     * onCreate.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(TranslationViewModel::class.java) }

    private lateinit var binding: SimpleTranslationBinding

    /**
     * Both spinners share this activity as item and touch listener, and only the source spinner is
     * given the auto-dialect option.
     */
    private fun setupDialectChooser(layout: TranslationContainerBinding, showAutoDialect: Boolean) {
        layout.dialectChooser.let {
            it.adapter = DialectSpinnerAdapter(this, showAutoDialect, dialectDataSource)
            it.onItemSelectedListener = this
            it.setOnTouchListener(this)
            layout.displayText.clearFocus()
        }
    }

    private fun setupViews() {
        setupDialectChooser(binding.translationSourceContainer, true)
        setupDialectChooser(binding.translationTargetContainer, false)

        binding.translationSourceContainer.displayText.setOnEditorActionListener(this)

        // Dialect and text are read from the view model when the button is clicked, not when it is
        // set up; a null dialect makes speak do nothing, and null text becomes an empty string.
        binding.translationSourceContainer.speakerButton.setOnClickListener {
            val v = it as SpeakerButton
            val dialect = viewModel.observeCurrentSourceDialect().value
            val text = viewModel.observeSourceText().value ?: ""
            speak(v, dialect, text)
        }

        binding.translationTargetContainer.speakerButton.setOnClickListener {
            val v = it as SpeakerButton
            val dialect = viewModel.observeCurrentTargetDialect().value
            val text = viewModel.observeTargetText().value ?: ""
            speak(v, dialect, text)
        }

        // The target pane only displays results, so its text cannot take focus or input.
        binding.translationTargetContainer.displayText.isFocusable = false

        with(binding.translationSourceContainer.displayText) {
            setOnEditorActionListener(this@SimpleTranslationActivity)
            // multi-line input without suggestions
            setRawInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS)
        }
    }

    private fun observeViewModel() {
        viewModel.observeError().observe(this, Observer {
            Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
        })

        // While loading, the result text is hidden with INVISIBLE and keeps its space while the
        // animation plays; afterwards the animation is stopped and removed with GONE.
        viewModel.observeIsLoading().observe(this, Observer {
            if (it) {
                binding.translationTargetContainer.displayText.visibility = View.INVISIBLE
                binding.translationTargetContainer.loadingAnimation.visibility = View.VISIBLE
                (binding.translationTargetContainer.loadingAnimation.drawable as AnimationDrawable).start()
            } else {
                (binding.translationTargetContainer.loadingAnimation.drawable as AnimationDrawable).stop()
                binding.translationTargetContainer.displayText.visibility = View.VISIBLE
                binding.translationTargetContainer.loadingAnimation.visibility = View.GONE
            }
        })

        // These observers push the view model's dialects into the spinners; selectDialect skips
        // the call when the spinner already shows the same key.
        viewModel.observeCurrentSourceDialect().observe(this, Observer {
            selectDialect(binding.translationSourceContainer.dialectChooser, it)
        })

        viewModel.observeCurrentTargetDialect().observe(this, Observer {
            selectDialect(binding.translationTargetContainer.dialectChooser, it)
        })
    }

    /**
     * Works as a toggle. A trigger whose lambda builds the speech content is registered, and then
     * an IDLE button starts speech and logs the event, while a button in any other state has its
     * trigger unregistered.
     */
    private fun speak(speakerButton: SpeakerButton, dialect: Dialect?, text: String) {
        if (dialect == null) return
        ttsTriggerController.registerTrigger(speakerButton) { Content(text, dialect) }
        when (speakerButton.state) {
            SpeakerButton.State.IDLE -> {
                ttsTriggerController.onSpeechStarted(speakerButton)
                TimberLogger.track(TtsActionEvent())
            }
            else -> {
                ttsTriggerController.unregisterTrigger(speakerButton)
            }
        }
    }

    /**
     * Does nothing if the spinner has no adapter yet. If the spinner shows dialect key X and
     * newDialect also has key X, it returns early; otherwise the adapter finds the position to
     * select.
     */
    private fun selectDialect(spinner: Spinner, newDialect: Dialect) {
        spinner.adapter?.let { sa ->
            val selectedDialect = spinner.selectedItem as Dialect?
            if (selectedDialect?.key == newDialect.key) return
            spinner.setSelection((sa as DialectSpinnerAdapter).getPosition(newDialect))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // An error from inflating the layout or from the cast is caught below.
            binding = DataBindingUtil.setContentView<ViewDataBinding>(this, R.layout.activity_simple_translation) as SimpleTranslationBinding
            binding.lifecycleOwner = this
            binding.viewModel = viewModel
            binding.setView(this)
        } catch (e: Exception) {
            Timber.e(e)
            errorResourcesDialog.show(this)
            // Returning here skips setupViews and observeViewModel, which would otherwise read the
            // unset binding.
            return
        }

        setupViews()
        observeViewModel()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Runs only on M and newer; a missing extra becomes an empty string.
            val processText = (intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) ?: "").toString()
            // The view model receives the extra even when it is empty.
            viewModel.setProcessTextSource(processText)
        }
    }

    /**
     * Handles only the Done action with source text other than the empty string. A null value is
     * not equal to "" and so also passes. Returning true consumes the action; false leaves it to
     * the default handling.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE && viewModel.observeSourceText().value != "") {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(
                binding.translationSourceContainer.displayText.windowToken, 0)
            binding.translationSourceContainer.displayText.clearFocus()
            viewModel.translate()
            return true
        }
        return false
    }

    /**
     * Speaker visibility is updated on every selection, including ones the code sets itself, and
     * depends on whether a voice exists for the dialect.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val selectedDialect = parent?.getItemAtPosition(position) as Dialect?
        if (selectedDialect != null) {
            (parent?.parent as ViewGroup?)?.let {
                it.findViewById<SpeakerButton>(R.id.speaker_button)?.visibility =
                    if (voiceDataSource.hasVoice(selectedDialect)) View.VISIBLE else View.INVISIBLE
            }

            // The flag is set only by a touch-up on a spinner. The container id chooses source or
            // target, a translation follows, and the flag is cleared so later programmatic
            // selections are ignored.
            if (viewModel.isSpinnerMenuVisible()) {
                val selectedSpinner: Int? = (parent?.parent as ViewGroup?)?.id
                when (selectedSpinner) {
                    R.id.translation_source_container ->
                        viewModel.setCurrentDialect(selectedDialect, Translation.Position.SOURCE)
                    R.id.translation_target_container ->
                        viewModel.setCurrentDialect(selectedDialect, Translation.Position.TARGET)
                }
                viewModel.translate()
                viewModel.setSpinnerMenuVisible(false)
            }
        }
    }

    /**
     * Clears the flag when a touch produced no selection.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
        viewModel.setSpinnerMenuVisible(false)
    }

    override fun copyTranslation() {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip takes the current target text, which may be null.
        val clip = ClipData.newPlainText("translation text", viewModel.observeTargetText().value)
        clipboard.setPrimaryClip(clip)

        Toast.makeText(this, R.string.copy_to_clipboard, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each call rotates the view from 0 to 180 degrees about its centre over 200 ms; fillAfter
     * keeps it at 180 once the animation ends.
     */
    override fun switchDialects(view: View) {
        viewModel.swapDialects()
        RotateAnimation(0f, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f).apply {
            startOffset = 0
            duration = 200
            fillAfter = true
            isFillEnabled = true
            view.startAnimation(this)
        }
    }

    /**
     * Simple UI is turned off before leaving, and the view model may add data to the intent before
     * it starts. Finishing removes this screen from the back stack.
     */
    override fun openNavigation() {
        viewModel.setSimpleUiEnabled(false)
        val intent = Intent(this, NavigationActivity::class.java)
        viewModel.startNavigation(intent)
        startActivity(intent)
        finish()
    }

    override fun close() {
        finish()
    }

    /**
     * The keyboard is requested only if the focus request succeeded, but the view model is told
     * about the focus either way.
     */
    override fun focusSourceInput() {
        val focusChangedToTrue = binding.translationSourceContainer.displayText.requestFocus()
        if (focusChangedToTrue) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.translationSourceContainer.displayText, InputMethodManager.SHOW_IMPLICIT)
        }
        viewModel.onSourceInputFocused()
    }

    /**
     * Touch-up marks the next spinner selection as a user choice. Returning false lets the spinner
     * still handle the touch and open its dropdown.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_UP) {
            viewModel.setSpinnerMenuVisible(true)
            viewModel.setSelectionInitialized(false)
        }
        return false
    }

    override fun onPause() {
        // binding or controller may still be unset when onCreate failed
        try {
            // Both buttons' triggers are removed on pause so the player does not keep them while
            // the screen is not in the foreground.
            ttsTriggerController.unregisterTrigger(binding.translationSourceContainer.speakerButton)
            ttsTriggerController.unregisterTrigger(binding.translationTargetContainer.speakerButton)
        } catch (e: UninitializedPropertyAccessException) {
            // Reading an unset lateinit property throws this exception; it is logged, and
            // super.onPause still runs.
            Timber.e(e)
        }
        super.onPause()
    }

}
