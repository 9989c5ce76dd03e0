package com.privelio.itranslate.app.ads

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import at.nk.tools.iTranslate.R
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd

/**
 * A *class* which wraps the `com.facebook.ads.NativeAd` content into a
 * `android.view.View`.
 *
 *
 * The view will also have internal references to the subviews,
 * making it easier to fill the ad object into the view.
 */
class FacebookNativeAdView(context: Context) : LinearLayout(context) {

    /**
     * The ad description
     */
    private val description: TextView by lazy {
        findViewById<TextView>(R.id.native_ad_body)
    }
    /**
     * The ad icon
     */
    private val icon: ImageView by lazy {
        findViewById<ImageView>(R.id.native_ad_icon)
    }
    /**
     * The adChoices container
     */
    private val adChoicesContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.native_ad_choices_container)
    }
    /**
     * The ad title
     */
    private val title: TextView by lazy {
        findViewById<TextView>(R.id.native_ad_title)
    }
    /**
     * The ad container
     */
    private val adContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.native_ad_container)
    }
    /**
     * The ad button
     */
    private val button: Button by lazy {
        findViewById<Button>(R.id.native_ad_call_to_action)
    }

    /**
     * Inflates the ad layout into this view.
     */
    init {
        // Inflates the card straight into this LinearLayout. The lazy subview lookups above find
        // their views only after this has run.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.ad_native_card, this, true)
    }

    /**
     * Fills the `com.facebook.ads.NativeAd` into the view.
     *
     *
     * @param nativeAd The `com.facebook.ads.NativeAd`
     */
    fun fillNativeAd(nativeAd: NativeAd) {
        // Detaches the ad from any view it was registered with before, since it is registered with
        // this container again at the end.
        nativeAd.unregisterView()

        title.text = nativeAd.adTitle
        description.text = nativeAd.adBody
        button.text = nativeAd.adCallToAction
        // Add the AdChoicesView, which shows users their privacy options.
        val adChoicesView = AdChoicesView(context, nativeAd, true)
        // A new AdChoicesView is added to the container on every call.
        adChoicesContainer.addView(adChoicesView)
        // Download and display the ad icon.
        val adIcon = nativeAd.adIcon
        NativeAd.downloadAndDisplayImage(adIcon, icon)

        // The whole container becomes the interactive area, so the Facebook SDK handles clicks on
        // it and reports them to the listener.
        nativeAd.registerViewForInteraction(adContainer)
    }
}
