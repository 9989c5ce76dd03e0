package com.ads.web;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Network access of the ad library: one shared HTTP client and the connectivity check made
 * before ads are requested.
 */
public final class ConnectionManager {

    private static volatile OkHttpClient client;

    private ConnectionManager() {
    }

    @NonNull
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (ConnectionManager.class) {
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(@NonNull Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
