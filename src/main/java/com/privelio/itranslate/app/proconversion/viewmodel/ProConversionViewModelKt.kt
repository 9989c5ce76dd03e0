/*
 * Maps each UserFeature to a fixed index from 0 to 4 and each Selection to a period code; neither
 * when has an else branch, so every case must be listed.
 */
package com.privelio.itranslate.app.proconversion.viewmodel

import com.cynolor.subscriptionkit.user.UserFeature

fun UserFeature.featureIndex(): Int = when(this) {
    UserFeature.OFFLINE_TRANSLATION -> 0
    UserFeature.VOICE_MODE -> 1
    UserFeature.CONJUGATIONS -> 2
    UserFeature.WEBSITE_TRANSLATION -> 3
    UserFeature.ADS_FREE -> 4
}


val ProConversionViewModel.Selection.selectionPeriodCode: String
    get() = when (this) {
        ProConversionViewModel.Selection.TRIAL -> "1m"
        ProConversionViewModel.Selection.YEARLY -> "12m-nt"
    }
