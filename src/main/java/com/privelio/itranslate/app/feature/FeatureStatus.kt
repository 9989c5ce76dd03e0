package com.privelio.itranslate.app.feature

/**
 * Status of a feature
 */
enum class FeatureStatus {

    /**
     * Enabled for use
     */
    ENABLED,

    /**
     * Disabled for use. The user has permission but hasn't enabled in the app
     */
    DISABLED,

    /**
     * Denied for use. Even if user tries, not going to happen. Does not have permission
     */
    DENIED
}
