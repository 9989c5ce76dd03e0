package com.privelio.itranslate.app.voicemode.model

/**
 * Identifies the primary or the secondary panel
 */
enum class PanelSlot {
    /**
     * Declaration order fixes ordinals: PRIMARY is 0 and SECONDARY is 1.
     */
    PRIMARY,
    SECONDARY
}
