/*
 * Maps each feature to its fixed list position, so locked features show in one order, and each
 * plan selection to the code sent with tap events.
 */
@file:JvmName("ProConversionViewModelKt")

package com.cynolor.appkit.viewModels

import com.cynolor.subscriptionkit.user.UserFeature

fun featureSortOrder(feature: UserFeature): Int = when(feature) {
    UserFeature.OFFLINE_TRANSLATION -> 0
    UserFeature.WEBSITE_TRANSLATION -> 1
    UserFeature.VOICE_MODE -> 2
    UserFeature.CONJUGATIONS -> 3
    UserFeature.ADS_FREE -> 4
}

fun getSelectionCode(selection: ProConversionViewModel.Selection): String = when(selection) {
    ProConversionViewModel.Selection.TRIAL -> "1m"
    ProConversionViewModel.Selection.YEARLY -> "12m-nt"
}
