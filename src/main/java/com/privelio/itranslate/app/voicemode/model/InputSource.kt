package com.privelio.itranslate.app.voicemode.model

/**
 * The speaker a voice input comes from: the primary or the secondary panel.
 */
typealias InputSource = PanelSlot
