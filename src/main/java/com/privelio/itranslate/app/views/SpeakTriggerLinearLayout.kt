package com.privelio.itranslate.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.speech2.SpeechErrorReceiver
import app.speech2.SpeechTrigger
import app.speech2.SpeechTriggerDelegate
import java.util.UUID

class SpeakTriggerLinearLayout(context: Context?,
                               attrs: AttributeSet?) : LinearLayout(context, attrs), SpeechTrigger {

    /**
     * Random per instance, so every layout gets a distinct identifier.
     */
    private val triggerIdentifier: String = UUID.randomUUID().toString()
    private var responseReceiver: SpeechErrorReceiver? = null

    override fun getIdentifier(): String = triggerIdentifier
    override fun getTextToSpeechResponseReceiver(): SpeechErrorReceiver? = responseReceiver



    private var delegate: SpeechTriggerDelegate? = null

    /**
     * Explicit getter paired with the overridden setDelegate; this class only stores the delegate
     * and never calls it.
     */
    fun getDelegate(): SpeechTriggerDelegate?
    {
        return delegate;
    }

    override fun prepare() {

    }

    override fun setDelegate(delegate: SpeechTriggerDelegate?) {
        this.delegate = delegate;
    }

    override fun cancel() {

    }

    override fun updateProgress(duration: Double, position: Double) {

    }

}
