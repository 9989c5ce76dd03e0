/*
 * Randomly picks which pro-conversion onboarding screen to open and builds its Intent, with a
 * conversion source extra that tells the screen how it was reached.
 */
package com.privelio.itranslate.app

import android.content.Context
import android.content.Intent

import com.cynolor.appkit.tracking.ConversionSource
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingActivity
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingAlternativeActivity

import java.util.Random

class AbTestController {

    fun createProConversionIntent(context: Context): Intent {
        // nextInt(100) returns 0 to 99 with equal odds, and a new Random is created on each call.
        val probability = Random().nextInt(100)

        // Only 0 to 4 pass, which is 5 of 100 outcomes: a draw of 3 opens the alternative screen,
        // and a draw of 5 opens the default one.
        return if (probability < 5) { // roughly 5% probability for the alternative onboarding
            val alternativeIntent = Intent(context, ProConversionOnboardingAlternativeActivity::class.java)
            alternativeIntent.putExtra(ProConversionOnboardingAlternativeActivity.conversionSourceExtra(), ConversionSource.UNIFIED_PURCHASE_VIEW.value)
            alternativeIntent
        } else { // roughly 95% probability for the default onboarding
            val defaultIntent = Intent(context, ProConversionOnboardingActivity::class.java)
            defaultIntent.putExtra(ProConversionOnboardingAlternativeActivity.conversionSourceExtra(), ConversionSource.ONBOARD.value)
            defaultIntent
        }
    }

}
