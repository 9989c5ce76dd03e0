// Stand-in for the AppLovin MAX SDK (not served): what the SDK does for every ad format here: requests are answered on the
// main thread, a request without a connection fails as MAX reports it (NO_NETWORK), one without an
// ad unit fails with NO_FILL, and any other is filled with a PlaceholderMaxAd. It also keeps the
// resumed activity, which MAX uses to show full-screen ads.
package com.applovin.impl.mediation;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;

import java.lang.ref.WeakReference;

public final class PlaceholderNetwork {

    public interface Result {
        void onFilled(PlaceholderMaxAd ad);

        void onFailed(MaxError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static WeakReference<Application> trackedApp = new WeakReference<>(null);
    private static WeakReference<Activity> resumed = new WeakReference<>(null);

    private PlaceholderNetwork() {
    }

    public static void post(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void cancel(Runnable runnable) {
        MAIN.removeCallbacks(runnable);
    }

    /** Answers a request for one ad on the main thread. */
    public static void request(Context context, String adUnitId, MaxAdFormat format, Result result) {
        post(() -> {
            if (!isConnected(context)) {
                result.onFailed(new MaxErrorImpl(MaxErrorCode.NO_NETWORK, "No network connection"));
            } else if (TextUtils.isEmpty(adUnitId)) {
                result.onFailed(new MaxErrorImpl(MaxErrorCode.NO_FILL, "No fill"));
            } else {
                result.onFilled(new PlaceholderMaxAd(adUnitId, format));
            }
        });
    }

    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Starts following the activities of the context's application, once per application. */
    public static synchronized void trackActivities(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application) || trackedApp.get() == app) {
            return;
        }
        trackedApp = new WeakReference<>((Application) app);
        if (context instanceof Activity) {
            resumed = new WeakReference<>((Activity) context);
        }
        ((Application) app).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (resumed.get() == activity) {
                            resumed = new WeakReference<>(null);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /** The activity a full-screen ad shows over: the resumed one, else the given one if usable. */
    public static Activity showingActivity(Context context) {
        Activity activity = resumed.get();
        if (activity != null && !activity.isFinishing()) {
            return activity;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            return (Activity) context;
        }
        return null;
    }
}
