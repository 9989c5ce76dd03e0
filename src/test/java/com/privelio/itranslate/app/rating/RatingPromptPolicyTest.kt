/*
 * Checks RatingPromptPolicy directly, with fresh RatingSettings and a SIM country of "us" set in
 * setUp. The translation count passed in and the stored rating state then decide whether the
 * prompt shows. A second case swaps the SIM country to one that blocks the prompt.
 */
package com.privelio.itranslate.app.rating

import android.app.Application
import android.content.Context
import android.telephony.TelephonyManager
import com.dormevan.monopoly.Monopoly
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingPromptPolicyTest {

    private lateinit var app: Application
    private lateinit var settings: RatingSettings
    private lateinit var policy: RatingPromptPolicy

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        settings = RatingSettings(app)
        policy = RatingPromptPolicy(app, settings, PlayPassAccessProvider(Monopoly(app)))
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("us")
    }

    @Test
    fun promptComesEveryFifthTranslationUntilTheUserRates() {
        // Counts that are multiples of five prompt: 5 and 10 do, and 7 does not.
        assertTrue(policy.shouldShowRatingPrompt(5))
        assertFalse(policy.shouldShowRatingPrompt(7))
        assertTrue(policy.shouldShowRatingPrompt(10))

        settings.incrementTranslationCount()
        // Marking the prompt as answered resets the count to 0, and from then on even a count of
        // 10 gets no prompt.
        settings.markRatingPrompted(true)

        assertEquals(0, settings.getTranslationCount())
        assertFalse(policy.shouldShowRatingPrompt(10))
    }

    @Test
    fun simCountryOnTheLowRatingListGetsNoPrompt() {
        // Telephony reports the SIM country in lower case.
        shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).setSimCountryIso("de")
        // With "de" the policy declines even at a count of five.
        assertFalse(policy.shouldShowRatingPrompt(5))
    }
}
