/*
 * Builds the launch intent for the pro-conversion onboarding screen and tags it with the ONBOARD
 * conversion source code.
 */
package com.privelio.itranslate.app.proconversion

import android.content.Context
import android.content.Intent
import com.cynolor.appkit.tracking.ConversionSource
import com.privelio.itranslate.app.proconversion.activity.ProConversionOnboardingActivity

class AbTestController {
    /**
     * Create an intent to launch the onboarding screen.
     */
    fun createOnboardingIntent(context: Context): Intent {
        val intent = Intent(context, ProConversionOnboardingActivity::class.java)
        // In onCreate, the activity reads this code back through ConversionSource.fromCode and
        // uses it as the source value for its tracking events.
        intent.putExtra(ProConversionOnboardingActivity.conversionSourceExtra, ConversionSource.ONBOARD.code)
        return intent
    }
}
