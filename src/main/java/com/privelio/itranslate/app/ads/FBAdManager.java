/*
 * Loads a Facebook native ad and builds a view for it from the native_ad_layout layout. Each
 * loadAd destroys the previous ad and starts a new one. When the ad loads, its title, body, call
 * to action, social text, rating and images are bound to the inflated views, and the view is
 * passed to the caller's callback. After the first layout, the container and header heights go to
 * the layout callback and the view becomes visible.
 */
package com.privelio.itranslate.app.ads;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.privelio.itranslate.app.views.RoundedImageView;

public class FBAdManager {

    private static final String FACEBOOK_AD_ID = "YOUR_FACEBOOK_PLACEMENT_ID";
    private static FBAdManager mInstance;
    private NativeAd mNativeAd;
    private FBAdManagerLayoutChangeCallback mLayoutChangeCallback;

    public interface FBAdManagerCallback {
        void onError();
        void onAdClicked();
        void onAdLoaded(View adView);
    }

    public interface FBAdManagerLayoutChangeCallback {
        void onFBAdLayoutChange(View adView, int adContainerHeight, int adHeaderHeight);
    }

    /**
     * Created on first use. killInstance only drops the reference, so the current native ad is not
     * destroyed there.
     */
    public static FBAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new FBAdManager();
        }
        return mInstance;
    }

    public static void killInstance() {
        mInstance = null;
    }

    public void setOnLayoutChangeCallback(FBAdManagerLayoutChangeCallback layoutChangeCallback) {
        mLayoutChangeCallback = layoutChangeCallback;
    }



    public void loadAd(Context context, final FBAdManagerCallback callback) {
        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Destroys the earlier ad before starting another, so only one native ad is live at a
        // time.
        if (mNativeAd != null) {
            mNativeAd.destroy();
        }
        mNativeAd = new NativeAd(context, FACEBOOK_AD_ID);
        mNativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                Log.e("NativeAds", error.toString());
                callback.onError();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // A load event for any ad other than the current one is reported as an error and
                // not shown.
                if (ad != mNativeAd) {
                    callback.onError();
                } else {
                    String titleForAd = mNativeAd.getAdTitle();
                    NativeAd.Image coverImageForAd = mNativeAd.getAdCoverImage();
                    NativeAd.Image iconForAd = mNativeAd.getAdIcon();
                    String socialContentForAd = mNativeAd.getAdSocialContext();
                    String buttonTextForAd = mNativeAd.getAdCallToAction();
                    String textForAnBody = mNativeAd.getAdBody();
                    NativeAd.Rating appRatingForAd = mNativeAd.getAdStarRating();


                    // Inflated with no parent, so the caller must attach the returned view to its
                    // own layout.
                    final View nativeAdContainer = layoutInflater.inflate(R.layout.native_ad_layout, null);

                    mNativeAd.registerViewForInteraction(nativeAdContainer);
                    RoundedImageView iconImageView = (RoundedImageView) nativeAdContainer.findViewById(R.id.ad_icon_image_view);
                    TextView headline = (TextView) nativeAdContainer.findViewById(R.id.ad_title_text_view);
                    Button callToAction = (Button) nativeAdContainer.findViewById(R.id.ad_button);
                    TextView mainText = (TextView) nativeAdContainer.findViewById(R.id.ad_main_text_view);
                    TextView socialContext = (TextView) nativeAdContainer.findViewById(R.id.ad_social_content_text_view);
                    RatingBar appRating = (RatingBar) nativeAdContainer.findViewById(R.id.ad_rating_bar);
                    RoundedImageView coverImageView = (RoundedImageView) nativeAdContainer.findViewById(R.id.ad_cover_image_view);

                    headline.setText(titleForAd);
                    mainText.setText(textForAnBody);
                    callToAction.setText(buttonTextForAd);
                    socialContext.setText(socialContentForAd);

                    // With no rating, the bar is hidden. Otherwise the scale sets the number of
                    // stars and the value fills them, for example scale 5 and value 4.3 give five
                    // stars with 4.3 filled.
                    if (appRatingForAd != null) {
                        appRating.setNumStars((int) appRatingForAd.getScale());
                        appRating.setRating((float) appRatingForAd.getValue());
                    } else {
                        appRating.setVisibility(View.GONE);
                    }

                    NativeAd.downloadAndDisplayImage(iconForAd, iconImageView);
                    NativeAd.downloadAndDisplayImage(coverImageForAd, coverImageView);

                    // Wire up the View
                    mNativeAd.registerViewForInteraction(nativeAdContainer);

                    final View adHeaderContainer = nativeAdContainer.findViewById(R.id.ad_header_container);

                    // INVISIBLE still takes up layout space, so both heights can be measured
                    // before the ad is first shown.
                    nativeAdContainer.setVisibility(View.INVISIBLE);
                    ViewTreeObserver vto = nativeAdContainer.getViewTreeObserver();
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    int adHeaderHeight = adHeaderContainer.getHeight();
                                    int adContainerHeight = nativeAdContainer.getHeight();


                                    adHeaderContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    // The heights are passed on before the container becomes
                                    // visible, so the caller can adjust its layout before the ad
                                    // appears.
                                    if (mLayoutChangeCallback != null) {
                                        mLayoutChangeCallback.onFBAdLayoutChange(nativeAdContainer, adContainerHeight, adHeaderHeight);
                                    }

                                    nativeAdContainer.setVisibility(View.VISIBLE);
                                }
                            }
                    );

                    // Returns the container while it is still invisible; the layout listener above
                    // only fires once the caller has attached it and it has been laid out.
                    callback.onAdLoaded(nativeAdContainer);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                callback.onAdClicked();
            }
        });

        // Loading starts only after the listener is set, so every result reaches it.
        mNativeAd.loadAd();

    }



}
