/*
 * Places a Google Mobile Ads banner in a caller's LinearLayout through one shared instance. It
 * reports the banner's height to a registered callback after layout, and passes the activity's
 * pause, resume and destroy calls on to the banner. The banner is paused right after loading, so
 * the caller must call onResume to let it run.
 */
package com.privelio.itranslate.app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.privelio.itranslate.app.iap.StoreConstants;

public class AdManager {

    private static final String TAG = AdManager.class.getName();

    /**
     * Created on the first getInstance call and cleared by killInstance, so the next getInstance
     * starts with no banner.
     */
    private static AdManager mInstance = null;

    private AdView mAdView;
    private AdRequest mAdRequest;
    private AdManagerLayoutChangeCallback mLayoutChangeCallback;

    public interface AdManagerLayoutChangeCallback {
        void onAdLayoutChange(View adView, int adHeight);
    }

    private AdManager() {
        // One request is built here and reused for every load.
        mAdRequest = new AdRequest.Builder()
                .addTestDevice("YOUR_TEST_DEVICE_ID")
                .build();
    }

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
        }
        return mInstance;
    }

    public static void killInstance() {
        if (mInstance != null) {
            mInstance.onDestroy();
            mInstance = null;
        }
    }

    public void setOnLayoutChangeCallback(AdManagerLayoutChangeCallback layoutChangeCallback) {
        mLayoutChangeCallback = layoutChangeCallback;
    }

    public void loadAd(Activity activity, final LinearLayout container) {
        // Earlier banners are cleared from the container first, so only one ad shows at a time.
        container.removeAllViews();

        final AdView adView = new AdView(activity);
        String adMobID = "YOUR_ADMOB_AD_UNIT_ID";
        adView.setAdUnitId(adMobID);

        // Builds for the Amazon store use the fixed standard banner size; all others use the smart
        // banner, which sizes to the screen width.
        if (StoreConstants.store == StoreConstants.Store.AMAZON) {
            adView.setAdSize(AdSize.BANNER);
        } else {
            adView.setAdSize(AdSize.SMART_BANNER);
        }

        container.addView(adView);

        adView.loadAd(mAdRequest);
        // Only the newest banner is kept, so the lifecycle methods reach only that one.
        mAdView = adView;
        adView.pause();

        ViewTreeObserver vto = container.getViewTreeObserver();
        // The callback field is read when layout finishes, so a callback set after loadAd still
        // gets the height. The listener removes itself so the height is reported only once.
        vto.addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int adHeight = adView.getHeight();

                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // call the callback after the layout change is finished
                        if (mLayoutChangeCallback != null) {
                            mLayoutChangeCallback.onAdLayoutChange(adView, adHeight);
                        }
                    }
                }
        );
    }

    public void onPause() {
        // pause the SDK if we have an instance of the AdView
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    public void onResume() {
        // resume the SDK if we have an instance of the AdView
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    public void onDestroy() {
        // destroy all ad views
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

}
