package com.privelio.itranslate.app.notification

/**
 * Held by the conversation screen (voicemode/view/VoiceModeFragment) as its compat delegate; the
 * screen calls no member on it.
 */
class NotificationHelper
