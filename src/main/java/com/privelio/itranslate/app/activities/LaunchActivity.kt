package com.privelio.itranslate.app.activities

import android.content.Intent
import android.os.Bundle
import com.privelio.itranslate.app.AppStartup
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.legal.LegalUpdatesActivity
import com.privelio.itranslate.app.lightweightui.SimpleTranslationActivity
import com.privelio.itranslate.app.onboarding.OnBoardingActivity
import dagger.android.support.DaggerAppCompatActivity
import javax.inject.Inject

/**
 * The launcher: opens the simple translation screen while its setting is on
 * (UserSettings.isSimpleUiEnabled), the main hub otherwise, with the onboarding over it on the first
 * launch (AppStartup.needsOnboarding) and the legal updates screen over it on later ones; it closes
 * itself so back does not return here.
 */
class LaunchActivity : DaggerAppCompatActivity() {

    @Inject lateinit var appStartup: AppStartup

    @Inject lateinit var userSettings: UserSettings

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val onboarding = appStartup.needsOnboarding()
        val next = if (userSettings.isSimpleUiEnabled) Intent(this, SimpleTranslationActivity::class.java)
            else Intent(this, NavigationActivity::class.java)
        // The onboarding closes itself at its end, so the first screen waits beneath it.
        if (onboarding) startActivities(arrayOf(next, Intent(this, OnBoardingActivity::class.java)))
        else startActivity(next)
        // Over the first screen, the legal updates screen, which closes by itself when the legal
        // documents hold nothing new for the user (onboarding takes the user's consent on the first launch).
        if (!onboarding) startActivity(Intent(this, LegalUpdatesActivity::class.java))
        finish()
    }
}
