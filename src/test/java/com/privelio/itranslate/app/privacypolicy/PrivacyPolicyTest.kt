/*
 * Checks that PrivacyPolicyRepository.markAccepted stores the current time in UserSettings, where
 * PrivacyPolicyManager reads it back as acceptedTime.
 */
package com.privelio.itranslate.app.privacypolicy

import android.app.Application
import com.privelio.itranslate.app.UserSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyPolicyTest {

    @Test
    fun acceptingThePolicyIsStoredWhereTheSettingsReadIt() {
        val settings = UserSettings(RuntimeEnvironment.getApplication())
        val before = System.currentTimeMillis()

        PrivacyPolicyRepository(settings).markAccepted()

        val accepted = PrivacyPolicyManager(settings).acceptedTime
        // Compared with the time read just before the call, so the stored value is the moment of
        // acceptance.
        assertTrue(accepted >= before)
        assertEquals(accepted, settings.privacyPolicyAcceptedDate)
        // Acceptance is expected to come after the policy's update time.
        assertTrue(accepted > PrivacyPolicyManager(settings).policyUpdateTime)
    }
}
