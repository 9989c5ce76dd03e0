package com.privelio.itranslate.app.onboarding

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.cynolor.analyticskit.analytics.AnalyticsTracker2
import com.cynolor.appkit.RemoteConfig
import com.dormevan.StubServer
import com.dormevan.legal.Legal
import com.dormevan.legal.privacy.PrivacyManager
import com.dormevan.monopoly.Monopoly
import com.dormevan.oracle.Oracle
import com.dormevan.oracle.OracleRequestExecutor
import com.privelio.itranslate.app.UserSettings
import com.privelio.itranslate.app.api.awaitOnMain
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import com.privelio.itranslate.app.onboarding.model.EmailCaptureError
import com.privelio.itranslate.app.rating.RatingPromptPolicy
import com.privelio.itranslate.app.rating.RatingSettings
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import at.nk.tools.iTranslate.R
import com.privelio.itranslate.app.MainApplication
import com.privelio.itranslate.app.injection.ApplicationModule
import com.privelio.itranslate.app.injection.DaggerAppComponent
import org.junit.After
import java.util.concurrent.TimeUnit

/**
 * The first-launch onboarding through its view models: the welcome moves on to the questionnaire,
 * one answer is kept, the e-mail step checks the address and sends it to the newsletter of the
 * server stand-in, and completing marks the onboarding done and closes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class OnboardingFlowTest {

    @get:Rule
    val server = StubServer()

    private object NoFlags : com.dormevan.spidersense.FlagSetter {
        override suspend fun setFlag(value: Boolean) = Unit
        override fun log(tag: String, event: com.dormevan.spidersense.logger.DebugEvent, id: String) = Unit
    }

    private val app: Application = RuntimeEnvironment.getApplication()

    /** The e-mail step's model as the app's component builds it, its servers pointed at the server stand-in. */
    private fun emailStep(): EmailCollectionViewModel {
        System.setProperty("start.backend", server.baseUrl)
        DaggerAppComponent.builder().applicationModule(ApplicationModule(app as MainApplication)).build().inject(app)
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java).create().get()
        return ViewModelProvider(screen, screen.viewModelFactory)[EmailCollectionViewModel::class.java]
    }

    @After
    fun forgetTheServer() {
        System.clearProperty("start.backend")
    }

    @Test
    fun firstLaunchGoesFromWelcomeThroughQuestionnaireAndEmailToFinish() {
        val settings = UserSettings(app)
        val executor = OracleRequestExecutor(server.baseUrl, OkHttpClient(), { mapOf("X-Installation-ID" to "onboarding") })
        val legal = Legal(Oracle(executor), executor, PrivacyManager.create(app, NoFlags))
        val onboarding = QuestionnaireViewModel(settings, AnalyticsTracker2(),
            RatingPromptPolicy(app, RatingSettings(app), PlayPassAccessProvider(Monopoly(app))), legal)
        assertFalse(settings.isOnboardingCompleted())

        // Welcome: the end of its animation moves on; the default variant goes to the questionnaire.
        var moveOn: Boolean? = null
        onboarding.paywallEvent.observeForever { moveOn = it }
        onboarding.showPaywall()
        assertEquals(true, moveOn)
        assertEquals(RemoteConfig.OnboardingVariant.Default.value, onboarding.onboardingVersion)

        // Questionnaire: a second answer replaces the first.
        onboarding.selectQuestionnaireItem(3)
        onboarding.selectQuestionnaireItem(5)
        assertEquals(listOf(5), onboarding.items.value!!.filter { it.isSelected }.map { it.id })
        onboarding.submitQuestionnaire()

        // E-mail: a malformed address is refused, a well-formed one reaches the newsletter.
        val email = emailStep()
        var error: EmailCaptureError? = null
        var sent = false
        email.submitError().observeForever { error = it }
        email.submitSuccess().observeForever { sent = true }
        email.updateEmail("bob@example")
        assertEquals(EmailCaptureError.IncorrectEmailError, error)
        email.updateEmail("bob@example.org")
        awaitOnMain { sent }
        assertTrue(sent)

        // Finish.
        var finished = false
        onboarding.finishEvent.observeForever { finished = true }
        onboarding.completeOnboarding("Questionare")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(finished)
        assertTrue(settings.isOnboardingCompleted())
    }

    @Test
    fun offlineTheEmailStepSaysSoWithoutSending() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val email = emailStep()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        var error: EmailCaptureError? = null
        email.submitError().observeForever { error = it }

        email.updateEmail("carl@example.org")

        assertEquals(EmailCaptureError.NoConnectionError, error)
    }

    @Test
    fun theOpenedOnboardingMovesFromItsWelcomeToTheQuestionnaireWhoseAnswersShowAndContinueEndsIt() {
        val screen = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        val navigation = (screen.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        // The welcome opens it; its animation plays, then its text grows in for some five seconds.
        assertEquals(R.id.WelcomeFragment, navigation.graph.startDestinationId)
        val until = System.currentTimeMillis() + 10_000
        while (navigation.currentDestination!!.id == R.id.WelcomeFragment && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(5)
        }
        assertEquals(R.id.questionnaireFragment, navigation.currentDestination!!.id)

        // The answers are listed; one is chosen, and Continue completes the onboarding.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        val answers = screen.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.questionnaire_recycler_view)
        assertTrue(answers.childCount > 0)
        // Each answer shows its picture before its text; the terms stand below the answers.
        val icon = answers.getChildAt(0).findViewById<android.widget.ImageView>(R.id.logo_item_questionnaire)
        assertTrue(icon.drawable.intrinsicWidth > 0)
        assertTrue(answers.getChildAt(0).findViewById<android.view.View>(R.id.text_item_questionnaire).left >= icon.right)
        assertTrue(screen.findViewById<android.view.View>(R.id.terms_and_conditions_questionnaire).top >= answers.bottom)
        answers.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        // Each answer's words are readable on its tint, the chosen one's too (contrast 4.5:1 at least).
        val rows = (0 until answers.childCount).map { answers.getChildAt(it) }
        val tintOf = { row: android.view.View -> android.graphics.PorterDuffColorFilter::class.java.getMethod("getColor").invoke(row.background.colorFilter) as Int }
        assertEquals(2, rows.map(tintOf).distinct().size)
        rows.forEach { assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(it.findViewById<android.widget.TextView>(R.id.text_item_questionnaire).currentTextColor, tintOf(it)) >= 4.5) }
        val proceed = screen.findViewById<android.widget.Button>(R.id.continue_button)
        assertEquals("Continue", proceed.text.toString())
        proceed.performClick()
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        assertTrue(screen.isFinishing)
        assertTrue(UserSettings(app).isOnboardingCompleted())
    }
}
