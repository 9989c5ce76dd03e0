package com.privelio.itranslate.app.ads

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.privelio.itranslate.app.R

import net.pubnative.sdk.core.request.PNAdModel
import net.pubnative.sdk.core.request.PNRequest

import timber.log.Timber

/**
 * Represents the inner view of our ad implementation.
 * Tracks the listener that should get the listened callbacks from the
 * [PubnativeConfiguration] request, then later forwards those same events
 * to the [PubnativeCustomBannerEventForwarder]
 *
 * This is the final adview that will implement the other subviews
 */
internal class PubnativeCustomAdView : LinearLayout {

    private val title: TextView
    private val icon: ImageView
    private val button: Button
    private val adChoicesContainer: LinearLayout
    private val adContainer: LinearLayout
    private val description: TextView

    var adListener: PubnativeAdListener? = null
    private var adModel: PNAdModel? = null

    /**
     * attachToRoot is true, so the layout's views become children of this view and the
     * findViewById lookups below must follow inflation.
     */
    constructor(context: Context) : super(context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.view_pubnative_ad, this, true)

        title = findViewById(R.id.pubnativeAdTitle)
        icon = findViewById(R.id.pubnativeAdIcon)
        button = findViewById(R.id.pubnativeAdCallToAction)
        adChoicesContainer = findViewById(R.id.pubnativeAdInfoContainer)
        adContainer = findViewById(R.id.pubnativeAdContainerLayout)
        description = findViewById(R.id.pubnativeAdDescription)
    }

    /**
     * Prepares the internal calls to do the native ad request
     * so that we can start retrieving it by then.
     *
     * @param configuration passed by the method call as the point to use for the configuration of the sdk
     */
    fun fetchAd(configuration: PubnativeConfiguration) {
        // Nothing is requested without a listener, so adListener must be set before fetchAd is
        // called.
        adListener?.let {
            configuration.defaultRequest.start(context, configuration.appToken, configuration.adPlacement,
                object : PNRequest.Listener {
                    override fun onPNRequestLoadFail(pnRequest: PNRequest, e: Exception) {
                        // Ad request has not returned any adModel (no ad available? network error?)
                        Timber.d("PN request exception: " + e.message)
                        // Every load failure is reported as NO_INVENTORY, whatever the exception.
                        adListener?.onPNAdFetchFailed(PubnativeAdErrorCode.NO_INVENTORY)
                    }

                    override fun onPNRequestLoadFinish(pnRequest: PNRequest, pnAdmodel: PNAdModel) {
                        // Kept so destroy can stop tracking this model.
                        adModel = pnAdmodel
                        pnAdmodel
                            .withCallToAction(button)
                            .withContentInfoContainer(adChoicesContainer)
                            .withTitle(title)
                            .withDescription(description)

                        // Depending on the retrieved ad there might or might
                        // not have images we have to manage to use at all
                        if (pnAdmodel.icon != null) {
                            pnAdmodel.withIcon(icon)
                        }

                        // Notify the listener that the ad view has been populated
                        adListener?.onPNAdViewCreated()

                        // Forward ad model events to the ad listener
                        pnAdmodel.setListener(adListener)
                        // The model gets the adListener value held at load time; assigning
                        // adListener later does not reach this model.
                        pnAdmodel.startTracking(adContainer)
                    }
                })
        }
    }


    /**
     * Clears the ad listener and stops tracking the loaded ad
     */
    fun destroy() {
        // Later request callbacks read null and skip the listener calls. stopTracking only acts
        // once a load has finished, since adModel is null before that.
        adListener = null
        adModel?.stopTracking()
    }
}
