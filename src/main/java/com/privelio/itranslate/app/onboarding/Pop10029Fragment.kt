/*
 * Shows an onboarding subscription screen from fragment_pop10029, binds the shared proViewModel
 * and the offer trackable, and turns the privacy policy and terms of service text views into
 * links. initViews binds the data first. It then runs Linkify on both views with a single
 * letter-and-space pattern, and a transform filter replaces each match's URL with the matching
 * string resource.
 */
package com.privelio.itranslate.app.onboarding

import android.text.util.Linkify
import at.nk.tools.iTranslate.R
import at.nk.tools.iTranslate.binding.SubscriptionBinding
import com.cynolor.appkit.trackingevents.OfferTrackable
import com.cynolor.appkit.trackingevents.PromptSource
import com.cynolor.appkit.trackingevents.PurchaseViewTrackable
import com.cynolor.foundationkit.tracking.KeyTrackable
import com.cynolor.foundationkit.tracking.TagTrackable
import com.cynolor.foundationkit.tracking.TextTrackable
import com.cynolor.subscriptionuikit.BaseProFragment
import java.util.regex.Matcher
import java.util.regex.Pattern

class Pop10029Fragment : BaseProFragment<SubscriptionBinding>() {

    override val layoutId: Int
        get() = R.layout.fragment_pop10029
    override val trackingContext: TextTrackable
        get() = offerOption

    override val trackingScreen: KeyTrackable = PurchaseViewTrackable.PURCHASE_VIEW.trackable

    override val trackingSource: TagTrackable
        get() = promptSource

    private val offerOption = OfferTrackable.POP10029.trackable
    private val promptSource = PromptSource.ONBOARDING.trackable

    override fun initViews() {
        binding?.viewModel = proViewModel
        binding?.trackingEvent = trackingContext
        // Matches runs of ASCII letters and spaces, and any other character splits the text. For
        // example, "Terms & Conditions" gives two matches, "Terms " and " Conditions", and each is
        // linked to the same URL.
        val pattern = Pattern.compile("[a-zA-Z ]+")
        // If binding is null, neither view is linkified.
        binding?.let {
            // No scheme and no match filter are passed, so every pattern match becomes a link. The
            // filter below ignores the matched text and returns the privacy policy URL resource.
            Linkify.addLinks(
                    it.privacyPolicy,
                    pattern,
                    null,
                    null,
                    object : Linkify.TransformFilter {
                        override fun transformUrl(matcher: Matcher, url: String?): String? {
                            return getString(R.string.url_app_privacy_policy)
                        }
                    }
            )

            // Same scheme as above, but every match in the terms view links to the terms of
            // service URL resource.
            Linkify.addLinks(
                    it.termsOfService,
                    pattern,
                    null,
                    null,
                    object : Linkify.TransformFilter {
                        override fun transformUrl(matcher: Matcher, url: String?): String? {
                            return getString(R.string.url_app_terms_of_service)
                        }
                    }
            )
        }
    }

    override fun setCancelProActivityAction(cancelProActivity: () -> Unit) {
        // do nothing
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
