/*
 * Hosts a full-screen pro conversion fragment on top of PlayStoreActivity. onCreate reads the
 * conversion source from the launching intent and configures the fragment with onboarding text and
 * no specific feature. It then places the fragment in R.id.fragment without a back stack entry, so
 * Back leaves the activity directly. The up button and pressedClose both finish the activity.
 */
package com.privelio.itranslate.app.activities

import android.os.Bundle
import android.view.MenuItem

import at.nk.tools.iTranslate.R

import com.cynolor.appkit.tracking.ConversionSource
import com.cynolor.subscriptionkit.purchase.PlayStoreActivity
import com.privelio.itranslate.app.fragments.pro_conversion.FullScreenProConversionFragment

class ProConversionActivity : PlayStoreActivity() {

    private val fragmentTag = "PRO_CONVERSION_FRAGMENT_TAG"

    override fun onCreate(savedInstanceState: Bundle?) {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnCreateTime("com.privelio.itranslate.app.activities.ProConversionActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pro_conversion)
        setupFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // finish() is called, but the item is still passed to super, and super's result is
        // returned in every case.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupFragment() {
        // A missing extra and a string that fromString maps to null both end up as SETTINGS.
        val conversionSource = if (intent.hasExtra(extraKey)) {
            ConversionSource.fromString(intent.getStringExtra(extraKey)) ?: ConversionSource.SETTINGS
        }
        else {
            ConversionSource.SETTINGS
        }

        // Reuses a fragment already in the container, as after the activity is recreated, instead
        // of creating a second one; setup runs on whichever instance is used.
        val conversionFragment = supportFragmentManager
                .findFragmentById(R.id.fragment)
                as? FullScreenProConversionFragment ?:
                 FullScreenProConversionFragment()

        conversionFragment.setup(
                conversionSource = conversionSource,
                feature = null,
                useOnboardingText = true
        )

        // Replacing with no back stack entry means Back finishes the activity instead of popping
        // the fragment.
        supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.fragment,
                    conversionFragment, fragmentTag)
                .disallowAddToBackStack()
                .commit()

    }

    fun pressedClose(v: android.view.View) {
        finish()
    }

    companion object {
        /**
         * Intent extra holding the conversion source string that setupFragment parses with
         * ConversionSource.fromString.
         */
        val extraKey: String = "EXTRA_CONVERSION_SOURCE"
    }

    override fun onStart() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnStartTime("com.privelio.itranslate.app.activities.ProConversionActivity")
        super.onStart()
    }

    override fun onResume() {
        com.google.firebase.perf.metrics.AppStartTrace.setLauncherActivityOnResumeTime("com.privelio.itranslate.app.activities.ProConversionActivity")
        super.onResume()
    }
}
