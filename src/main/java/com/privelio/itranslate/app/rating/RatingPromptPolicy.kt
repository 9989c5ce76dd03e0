/*
 * Decides whether to show the rating prompt, checking gates in order and returning false at the
 * first that blocks: reminder off or user already rated; a premium user when remote config
 * excludes them; a listed SIM country, or without telephony a listed default locale, when remote
 * config excludes low-rating countries; and a cooldown since the last prompt. Only after all of
 * these does the translation count decide. It also logs the prompt result and passes the feedback
 * flag through from RatingSettings.
 */
package com.privelio.itranslate.app.rating

import android.content.Context
import android.telephony.TelephonyManager
import com.cynolor.appkit.RemoteConfig
import com.cynolor.appkit.trackingevents.screen.RateEvent
import com.cynolor.translationkit.dialects.Iso6391Code
import com.privelio.itranslate.app.dormevan.PlayPassAccessProvider
import timber.itranslate.TimberLogger
import java.util.Locale
import java.util.concurrent.TimeUnit

class RatingPromptPolicy(
        context: Context,
        private val ratingReminderSettings: RatingSettings,
        private val isUserPremiumUseCase: PlayPassAccessProvider
) {

    /**
     * Null when the device offers no telephony service, which sends shouldShowRatingPrompt to the
     * locale check instead of the SIM check.
     */
    private val telephonyManager: TelephonyManager? = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

    private val allowedCountries: List<Country> = listOf(
            Country.Argentina,
            Country.Azerbaijan,
            Country.Belarus,
            Country.Bolivia,
            Country.Bosnia,
            Country.Brazil,
            Country.Bulgaria,
            Country.Canada,
            Country.Chile,
            Country.Colombia,
            Country.Croatia,
            Country.DominicanRepublic,
            Country.France,
            Country.Germany,
            Country.Greece,
            Country.HongKong,
            Country.Hungary,
            Country.India,
            Country.Mexico,
            Country.Poland,
            Country.Portugal,
            Country.Romania,
            Country.Russia,
            Country.Serbia,
            Country.Slovakia,
            Country.SouthKorea,
            Country.Spain,
            Country.Taiwan,
            Country.Turkey,
            Country.UK,
            Country.Ukraine,
            Country.Uruguay
    )

    /**
     * Locale equality compares language, country and variant, so matches must be exact: an entry
     * with no country, such as Locale("pl"), does not match a default of pl_PL, and de_AT is not
     * matched by GERMANY.
     */
    private val allowedLocales = listOf(
            Locale.CANADA_FRENCH,
            Locale.TRADITIONAL_CHINESE,
            Locale.KOREAN,
            Locale.GERMANY,
            Locale(Iso6391Code.ES.value, Country.Spain.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Argentina.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Chile.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Bolivia.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Colombia.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Uruguay.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.Mexico.twoLetterCode),
            Locale(Iso6391Code.ES.value, Country.DominicanRepublic.twoLetterCode),
            Locale(Iso6391Code.BE.value),
            Locale(Iso6391Code.BS.value),
            Locale(Iso6391Code.BG.value),
            Locale(Iso6391Code.HR.value),
            Locale(Iso6391Code.FR.value, Country.France.twoLetterCode),
            Locale(Iso6391Code.EL.value),
            Locale(Iso6391Code.PL.value),
            Locale(Iso6391Code.PT.value, Country.Portugal.twoLetterCode),
            Locale(Iso6391Code.PT.value, Country.Brazil.twoLetterCode),
            Locale(Iso6391Code.RU.value, Country.Russia.twoLetterCode),
            Locale(Iso6391Code.SR.value),
            Locale(Iso6391Code.SK.value),
            Locale(Iso6391Code.KO.value),
            Locale(Iso6391Code.UK.value),
            Locale(Iso6391Code.AZ.value),
            Locale(Iso6391Code.RO.value),
            Locale(Iso6391Code.TR.value)
    )

    /**
     * Logs a RateEvent carrying whether the user chose to rate.
     */
    fun logPromptEvent(didTapRate: Boolean) {
        TimberLogger.log(RateEvent(didTapRate))
    }

    fun shouldAskForFeedback(): Boolean {
        return ratingReminderSettings.shouldAskForFeedback()
    }

    fun shouldShowRatingPrompt(translationCount: Int): Boolean {
        // A reminder switched off, or a user already marked as rated, blocks the prompt before any
        // remote value is read.
        if (!ratingReminderSettings.isReminderActive() || ratingReminderSettings.isUserRated()) {
            return false
        }

        val shouldExcludeProUsers = RemoteConfig.ratingShouldExcludeProUsers

        // The remote flag is nullable; only an explicit true excludes, and then only users who
        // have access.
        if (shouldExcludeProUsers == true && isUserPremiumUseCase.hasAccess()) return false

        val shouldExcludeLowRatingCountries = RemoteConfig.ratingShouldExcludeLowRatingCountries
                ?: false

        // Without telephony the device locale stands in for the SIM country
        telephonyManager?.let {
            val simCountryIso = it.simCountryIso

            // An unknown SIM code maps to null, which the list does not contain, so it never
            // blocks here; a listed code such as "br" blocks when the flag is on.
            if (shouldExcludeLowRatingCountries && allowedCountries.contains(Country.fromTwoLetterCode(simCountryIso))) {
                return false
            }
        } ?: run {
            val realLocale = Locale.getDefault()

            if (shouldExcludeLowRatingCountries && allowedLocales.contains(realLocale)) {
                return false
            }
        }

        // A missing remote value turns the cooldown off.
        val should48HoursCooldown = RemoteConfig.ratingShouldHave48hoursCooldown ?: false
        // Days come from RatingSettings and are 2 unless another value is stored; 2 days is
        // 172,800,000 ms.
        val cooldownInMilli = TimeUnit.DAYS.toMillis(ratingReminderSettings.getMinDaysBetweenReminders().toLong())

        // With the default 2 days, a prompt last shown 24 hours ago blocks; a stored 0 for never
        // shown always passes.
        if (should48HoursCooldown && (ratingReminderSettings.getRatingReminderLastShown() + cooldownInMilli > System.currentTimeMillis())) {
            return false
        }

        // Prompts on every multiple of the remote trigger count: with 5, counts 5 and 10 give
        // true, 7 gives false, and 0 also gives true.
        return translationCount % RemoteConfig.ratingTriggerCount == 0
    }
}
