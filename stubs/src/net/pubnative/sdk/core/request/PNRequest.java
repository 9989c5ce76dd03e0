// Stand-in for the PubNative SDK (not served): a native ad request. It is answered on the main thread with a plain
// placeholder ad model, or fails without a connection.
package net.pubnative.sdk.core.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class PNRequest {

    public interface Listener {
        void onPNRequestLoadFinish(PNRequest request, PNAdModel model);

        void onPNRequestLoadFail(PNRequest request, Exception exception);
    }

    private boolean cacheResources;

    public void setCacheResources(boolean cacheResources) {
        this.cacheResources = cacheResources;
    }

    public void start(Context context, String appToken, String placement, Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                listener.onPNRequestLoadFail(this, new Exception("No network connection"));
            } else {
                listener.onPNRequestLoadFinish(this, new PNAdModel());
            }
        });
    }
}
