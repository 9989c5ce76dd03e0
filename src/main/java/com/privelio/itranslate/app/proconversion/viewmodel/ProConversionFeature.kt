/*
 * Pairs a feature with a flag marking whether to highlight it.
 */
package com.privelio.itranslate.app.proconversion.viewmodel

import com.cynolor.subscriptionkit.user.UserFeature

data class ProConversionFeature(
        val userFeature: UserFeature,
        val isHighlighted: Boolean
)
