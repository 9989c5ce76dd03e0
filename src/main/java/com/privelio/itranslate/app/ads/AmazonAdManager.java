/*
 * Loads Amazon banner ads through one shared AdLayout held by a singleton. Each loadAd registers
 * the app key, reuses the view unless a different activity is passed, and sizes it to the screen.
 * When the SDK answers, the inner listener first reports the view's height to the layout callback
 * and then passes the result to the callback from the latest loadAd call.
 */
package com.privelio.itranslate.app.ads;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdProperties;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.AdSize;
import com.amazon.device.ads.AdTargetingOptions;
import com.amazon.device.ads.DefaultAdListener;

public class AmazonAdManager {

	private static final String LOG_TAG = AmazonAdManager.class.getName();
	private static final String APP_KEY = "YOUR_AMAZON_APP_KEY";
	private static AmazonAdManager mInstance = null;

    private AdLayout mAdView;
	private AmazonAdManagerCallback mCallback;
	/**
	 * Separate from AdManager's interface of the same name, so a callback must be set on each
	 * manager.
	 */
	private AdManagerLayoutChangeCallback mLayoutChangeCallback;

    public interface AmazonAdManagerCallback {
        void onError();
        void onAdClicked();
        void onAdLoaded(View adView);
    }

    public interface AdManagerLayoutChangeCallback {
        void onAdLayoutChange(View adView, int adHeight);
    }

    public static AmazonAdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AmazonAdManager();
        }
        return mInstance;
    }

    public void setOnLayoutChangeCallback(AdManagerLayoutChangeCallback layoutChangeCallback) {
        mLayoutChangeCallback = layoutChangeCallback;
    }

	public void loadAd(Activity activity, AmazonAdManagerCallback callback) {

        // Enable logging for debugging
        AdRegistration.enableLogging(false);

        // Enable testing for debugging
        AdRegistration.enableTesting(false);

        // If the key is rejected, the method returns without calling the callback, so the caller
        // never hears of a result.
        try {
            AdRegistration.setAppKey(APP_KEY);
        } catch (IllegalArgumentException e) {
            Log.e(LOG_TAG, "IllegalArgumentException thrown: " + e.toString());
            return;
        }

		// The view is created on the first load, and again when a call passes another activity.
		// Later calls from the same activity reuse it.
		if (mAdView != null && mAdView.getContext() != activity) {
			mAdView.destroy();
			mAdView = null;
		}
		if (mAdView == null) {
			// create new instance of the mAdView
			mAdView = new AdLayout(activity, AdSize.SIZE_AUTO);
			mAdView.setListener(new SampleAdListener());

			// calculate the size of the ad view and create new layout params
			Display display = activity.getWindowManager().getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			// Uses the shorter side of the screen so the size is the same in both orientations.
			// For example, a 1080 by 1920 screen gives a width of 1080 and a height of 162, which
			// is 15 percent.
			int width = Math.min(size.x, size.y);
			int height = (int) (width * 0.15f);
			final LinearLayout.LayoutParams relativeLayout = new LinearLayout.LayoutParams(width, height);
			mAdView.setLayoutParams(relativeLayout);
		}

		// Each call replaces the earlier callback, so only the latest caller gets the load, error
		// and click results.
		mCallback = callback;

        // invoke the "loadAd" method.
        AdTargetingOptions adOptions = new AdTargetingOptions();
        mAdView.loadAd(adOptions);
	}

    /**
     * Sends SDK results on to the current callbacks. Clicks are not forwarded, so onAdClicked is
     * never called from this file.
     */
    class SampleAdListener extends DefaultAdListener {

        @Override
        public void onAdLoaded(Ad ad, AdProperties adProperties) {
            Log.i(LOG_TAG, adProperties.getAdType().toString() + " ad loaded successfully.");
            if (mLayoutChangeCallback != null) {
                // The height is read at the moment the load completes, before mCallback gets the
                // view to place it.
                int height = mAdView.getHeight();
                mLayoutChangeCallback.onAdLayoutChange(mAdView, height);
            }
            if (mCallback != null) {
                mCallback.onAdLoaded(mAdView);
            }
        }

        @Override
        public void onAdFailedToLoad(Ad ad, AdError error) {
            Log.w(LOG_TAG, "Ad failed to load. Code: " + error.getCode() + ", Message: " + error.getMessage());
            if (mCallback != null) {
                mCallback.onError();
            }
        }

        @Override
        public void onAdExpanded(Ad ad) {
            Log.i(LOG_TAG, "Ad expanded.");
        }

        @Override
        public void onAdCollapsed(Ad ad) {
            Log.i(LOG_TAG, "Ad collapsed.");
        }


    }

}
