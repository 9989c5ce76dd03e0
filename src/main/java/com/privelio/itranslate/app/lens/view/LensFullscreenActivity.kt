/*
 * Shows a captured picture with its translated text full screen, turned to match a text direction
 * vector passed in the intent. onCreate reads the text and the vector, takes the bitmap out of
 * LensBitmapStore, and wires the exit, share and speaker buttons. Rotation waits until the text
 * view has been laid out. The speaker trigger is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.privelio.itranslate.app.lens.view

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.databinding.CapturedPictureBinding
import com.cynolor.appkit.theming.ThemedActivity
import com.cynolor.speechkit.texttospeech.Content
import com.cynolor.speechkit.texttospeech.TextToSpeechPlayer
import com.cynolor.translationkit.dialects.DialectDataSource
import com.cynolor.translationkit.translation.Translation
import com.safedk.android.utils.Logger
import com.privelio.itranslate.app.extensions.applyBounds
import com.privelio.itranslate.app.extensions.inscribedSquare

class LensFullscreenActivity : ThemedActivity() {

    private lateinit var binding: CapturedPictureBinding

    lateinit var ttsTriggerController: TextToSpeechPlayer
    lateinit var dialectDataSource: DialectDataSource

    private fun finishWithResult(result: Int) {
        setResult(result)
        finish()
    }

    /**
     * Builds a chooser around a plain-text send intent, then attaches a second send intent with
     * the same text and a share title as EXTRA_INTENT.
     */
    private fun shareText(text: String?) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        sendIntent.type = "text/plain"
        val chooser = Intent.createChooser(sendIntent, "Share")
        val titledIntent = Intent(Intent.ACTION_SEND)
        titledIntent.type = "text/plain"
        titledIntent.putExtra(Intent.EXTRA_TEXT, text)
        titledIntent.putExtra(Intent.EXTRA_TITLE, getString(R.string.share))
        chooser.putExtra(Intent.EXTRA_INTENT, titledIntent)
        startActivitySafely(this@LensFullscreenActivity, chooser)
    }

    private fun applyDirectionRotation(
        activity: LensFullscreenActivity,
        vector: Point?
    ) {
        // The sizing view's edges are read when this runs, so it must run after layout; before
        // layout they are all zero.
        val bounds = Rect(
            activity.binding.sizingView.left,
            activity.binding.sizingView.top,
            activity.binding.sizingView.right,
            activity.binding.sizingView.bottom
        )

        // The checks run in order, so x wins over y. (1,0) gives 0°, (-1,0) gives 180°, (0,1)
        // gives 90° and (0,-1) gives 270°. (1,1) gives 0°, and a null vector also falls through to
        // 0°.
        val rotation: Float = when {
            vector?.x == 1 -> 0f
            vector?.x == -1 -> 180f
            vector?.y == 1 -> 90f
            vector?.y == -1 -> 270f
            else -> 0f
        }
        activity.binding.textviewTranslation.rotation = rotation
        activity.binding.buttonShare.rotation = rotation

        // Horizontal directions use the full sizing bounds and vertical directions use the
        // inscribed square. Any other vector leaves the text view's bounds unchanged.
        if (vector?.x == 1) activity.binding.textviewTranslation.applyBounds(bounds)
        if (vector?.x == -1) activity.binding.textviewTranslation.applyBounds(bounds)

        if (vector?.y == 1) activity.binding.textviewTranslation.applyBounds(bounds.inscribedSquare())
        if (vector?.y == -1) activity.binding.textviewTranslation.applyBounds(bounds.inscribedSquare())

        activity.binding.buttonSpeaker.rotation = rotation
        activity.binding.buttonFullscreenExit.rotation = rotation
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_lens_fullscreen)
        supportActionBar?.hide()
        binding.rootLayout.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LOW_PROFILE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN

        /**
         * Content of TextView
         */
        val text = intent.getStringExtra("EXTRA_TEXT")
        binding.textviewTranslation.text = text
        binding.textviewTranslation.movementMethod = ScrollingMovementMethod()

        /**
         * Background-Picture
         */
        binding.capturedPicture.setImageBitmap(LensBitmapStore.INSTANCE.bitmap)
        // The store is cleared right after the read, so the singleton hands the bitmap over once
        // and keeps no reference to it.
        LensBitmapStore.INSTANCE.bitmap = null

        /**
         * Exit and Share
         */
        binding.buttonFullscreenExit.setOnClickListener {
            // Exit sets RESULT_FIRST_USER, while leaving by back keeps the default
            // RESULT_CANCELED.
            finishWithResult(RESULT_FIRST_USER)
        }
        binding.buttonShare.setOnClickListener { shareText(text) }

        /**
         * SpeakerButton
         */
        ttsTriggerController.unregisterTrigger(binding.buttonSpeaker)
        // Content pairs the intent's text with the target dialect of the main app pair.
        ttsTriggerController.registerTrigger(binding.buttonSpeaker) {
            Content(
                text,
                dialectDataSource.getDialectPair(Translation.App.MAIN).target
            )
        }

        /**
         * Rotation
         */
        val vector: Point? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                // API 33 and later use the typed overload and older versions the untyped one. Both
                // return null when the extra is missing.
                intent.getParcelableExtra("EXTRA_TEXT_DIRECTION_VECTOR", Point::class.java)
            else intent.getParcelableExtra("EXTRA_TEXT_DIRECTION_VECTOR")

        val activity = this@LensFullscreenActivity
        // Posting to the view's queue defers the rotation until after the pending layout pass.
        binding.textviewTranslation.post {
            applyDirectionRotation(activity, vector)
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration made in onCreate.
        ttsTriggerController.unregisterTrigger(binding.buttonSpeaker)
    }

    companion object {
        /**
         * Logs the call and starts the activity, skipping a null intent.
         */
        @JvmStatic
        fun startActivitySafely(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            // A null intent is skipped, but the log line is written in either case.
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }
    }

}
