/*
 * Shows a source text and its translation with their dialect icons, and lets the user edit the
 * translation and send it back as a correction. onCreate sets up the toolbar, then binds the
 * views, then reads the intent extras, because readIntentExtras writes into those views. The
 * extras carry a serialized translation result, two dialect key strings and the two texts. The
 * result is kept in translationResult until the send menu action uses it. Any failure while
 * reading the extras is logged and leaves the screen partly filled rather than closing it.
 */
package com.privelio.itranslate.app.activities

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import at.nk.tools.iTranslate.R
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.HttpTranslator
import com.cynolor.translationkit.translation.TextTranslationResult
import com.cynolor.translationkit.translation.submitCorrection
import com.privelio.itranslate.app.utils.ThemeUtils
import javax.inject.Inject
import timber.itranslate.TimberLogger

class TranslationSuggestionActivity : ThemedActivity() {

    /**
     * Intent extra keys that a caller fills to pass data into this screen; readIntentExtras reads
     * each one.
     */
    companion object {
        val sourceDialectKey = "contributionSourceDialectKey"
        val targetDialectKey = "contributionTargetDialectKey"
        val sourceTextKey = "contributionSourceText"
        val targetTextKey = "contributionTargetText"
        val translationResultKey = "contributionTextTranslationResult"
    }

    private var inputTextView: TextView? = null
    private var outputEditText: EditText? = null
    private var inputImageView: ImageView? = null
    private var outputImageView: ImageView? = null

    /**
     * Stays null if the result extra was missing or readIntentExtras threw before deserializing
     * it; submitContribution checks for this.
     */
    private var translationResult: TextTranslationResult? = null

    @Inject
    internal lateinit var translationApiClient: HttpTranslator

    @Inject
    lateinit var dialectDataSource: DialectDataSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_translation_suggestion)

        // The outer try catches a missing toolbar or a null supportActionBar, so a toolbar failure
        // never stops the views from being bound below.
        try {
            val toolbar = findViewById<Toolbar>(R.id.toolbar)
            toolbar.setLogo(R.drawable.ic_logo_itranslate)
            toolbar.logoDescription = "Polyglot"
            toolbar.title = ""

            // A failure here is logged on its own, so the up-button setup is still attempted.
            try {
                setSupportActionBar(toolbar)
            } catch (ignored: Throwable) {
                TimberLogger.logException(ignored)
            }

            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } catch (ignored: Exception) {
            TimberLogger.logException(ignored)
        }

        // Order matters: readIntentExtras dereferences the view fields with !!, so bindViews must
        // run first; otherwise the NullPointerException would be caught and logged and no text
        // would be shown.
        bindViews()
        readIntentExtras()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_translation_suggestion, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up button closes the screen without sending anything.
            android.R.id.home -> {
                finish()
                super.onOptionsItemSelected(item)
            }
            // Returns true to mark the send action as handled.
            R.id.action_send -> {
                submitContribution()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Sends the edited text together with the original result. finish runs right after the call,
     * without waiting for either callback. If readIntentExtras did not set translationResult,
     * the error is logged and nothing is sent.
     */
    private fun submitContribution() {
        val result = translationResult
        if (result == null) {
            logContributionError(RuntimeException("TextTranslationResult was null when submitting Contribution."))
            finish()
            return
        }
        // The text is read from the field at send time, so the user's edits are sent and not the
        // original targetText.
        translationApiClient.submitCorrection(outputEditText!!.text.toString(), result,
                { onContributionSent() },
                { error -> logContributionError(error) }
        )
        finish()
    }

    private fun onContributionSent() {

    }

    private fun logContributionError(error: Exception) {
        TimberLogger.logException(error)
    }

    private fun bindViews() {
        inputTextView = findViewById(R.id.inputTextView)
        outputEditText = findViewById(R.id.outputEditText)
        inputImageView = findViewById(R.id.inputImageView)
        outputImageView = findViewById(R.id.outputImageView)
    }

    protected fun readIntentExtras() {
        try {
            // Missing extras throw here into the catch below, which logs the failure and leaves
            // every view empty.
            val extras = intent.extras!!
            val translationResult = extras.getString(translationResultKey)
            if (translationResult != null) {
                // The result is stored before the dialect lookups, so a later failure, such as an
                // unknown dialect key, still leaves sending possible.
                this.translationResult = TextTranslationResult.deserialize(translationResult, this.dialectDataSource)
            } else {
                TimberLogger.logException(RuntimeException("TextTranslationResult was null when deserializing for Contribution."))
            }
            val sourceDialectKey = extras.getString(TranslationSuggestionActivity.sourceDialectKey)
            val targetDialectKey = extras.getString(TranslationSuggestionActivity.targetDialectKey)
            val sourceText = extras.getString(TranslationSuggestionActivity.sourceTextKey)
            val targetText = extras.getString(TranslationSuggestionActivity.targetTextKey)

            // An unknown key string gives null here, and the !! on the lookups below then throws,
            // which skips the icons and both texts.
            val sourceDialect = dialectDataSource.dialectForString(sourceDialectKey!!)
            val targetDialect = dialectDataSource.dialectForString(targetDialectKey!!)
            // ThemeUtils.themedResourceId maps the dialect key's value to a drawable resource id
            // for the icon.
            val sourceResource = ThemeUtils.themedResourceId(this, sourceDialect!!.key.value)
            val targetResource = ThemeUtils.themedResourceId(this, targetDialect!!.key.value)

            inputImageView!!.setImageResource(sourceResource)
            outputImageView!!.setImageResource(targetResource)

            // The source text is shown read-only, and the target text is placed in the editable
            // field as the starting point for the correction.
            inputTextView!!.text = sourceText
            outputEditText!!.setText(targetText)
        } catch (ignored: Exception) {
            TimberLogger.logException(ignored)
        }

    }
}
