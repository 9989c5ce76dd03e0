/*
 * Pairs a locked UserFeature with its highlight flag, as built by ProConversionViewModel.
 */
package com.cynolor.appkit.viewModels

import com.cynolor.subscriptionkit.user.UserFeature

data class ProConversionFeature(
    val userFeature: UserFeature,
    val isHighlighted: Boolean
)
