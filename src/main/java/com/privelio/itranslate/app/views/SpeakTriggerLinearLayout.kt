/*
 * Acts as a layout that also meets the SpeechSynthesizer contract, exposing an identifier that is
 * random per instance and a response receiver.
 */
package com.privelio.itranslate.app.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cynolor.speechkit.texttospeech.SpeechResponseReceiver
import com.cynolor.speechkit.texttospeech.SpeechSynthesisDelegate
import com.cynolor.speechkit.texttospeech.SpeechSynthesizer
import java.util.UUID

class SpeakTriggerLinearLayout(context: Context?,
                               attrs: AttributeSet?) : LinearLayout(context, attrs), SpeechSynthesizer {

    /**
     * Generated once at construction, so identifier stays the same for the view's lifetime and
     * differs between instances.
     */
    private val triggerIdentifier: String = UUID.randomUUID().toString()
    private var responseReceiver: SpeechResponseReceiver? = null

    override val identifier: String get() = triggerIdentifier
    override val textToSpeechResponseReceiver: SpeechResponseReceiver? get() = responseReceiver



    /**
     * This class only stores the delegate and never calls it.
     */
    override var delegate: SpeechSynthesisDelegate? = null

    /**
     * prepare, cancel and setRate have empty bodies, so calling them changes neither speech nor
     * this layout.
     */
    override fun prepare() {

    }


    override fun cancel() {

    }

    override fun setRate(duration: Double, position: Double) {

    }

}
