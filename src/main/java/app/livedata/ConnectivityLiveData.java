/*
 * Publishes whether the device has a usable network as a LiveData Boolean. The constructor seeds
 * the value from a one-off query of the active network. Afterwards a NetworkCallback posts true or
 * false as networks appear and disappear. The callback is registered only while the LiveData has
 * active observers: onActive registers it and onInactive removes it, so the same callback object
 * is never registered twice at once.
 */
package app.livedata;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.lifecycle.LiveData;

import javax.inject.Inject;

public final class ConnectivityLiveData extends LiveData<Boolean> {

    private final Context context;

    /**
     * Null when the system service is unavailable; every use below checks for that and then does
     * nothing.
     */
    private ConnectivityManager connectivityManager;

    /**
     * The constructor calls setValue, so it must be constructed on the main thread.
     */
    @Inject
    public ConnectivityLiveData(Context context) {
        this.context = context;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 29 and up inspect the capabilities of the active network; older releases fall back
        // to NetworkInfo.isConnected.
        if (Build.VERSION_CODES.Q <= Build.VERSION.SDK_INT) {
            NetworkCapabilities networkCapabilities = null;
            if (connectivityManager != null) {
                ConnectivityManager connectivityManager = this.connectivityManager;
                networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager != null ? connectivityManager.getActiveNetwork() : null);
            }
            // Ends true when the capabilities report transport 0, 1 or 3. Null capabilities give
            // false, and so does a missing ConnectivityManager, which leaves them null.
            boolean z = true;
            if (!(networkCapabilities != null ? networkCapabilities.hasTransport(0) : false)) {
                if (networkCapabilities == null ? false : networkCapabilities.hasTransport(1)) {
                    z = true;
                } else {
                    z = networkCapabilities != null ? networkCapabilities.hasTransport(3) : false;
                }
            }
            setValue(z);
        } else {
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            setValue(networkInfo != null && networkInfo.isConnected());
        }
    }

    /**
     * Uses postValue because network callbacks arrive off the main thread, where setValue would
     * throw.
     */
    void setNetworkValue(Boolean networkValue) {
        postValue(networkValue);
    }

    /**
     * One shared instance, so unregisterNetworkCallback in onInactive removes exactly the
     * registration made in onActive.
     */
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            setNetworkValue(true);
        }

        @Override
        public void onLost(Network network) {
            setNetworkValue(false);
        }
    };

    /**
     * Pre-API-24 path: listens to every network with the internet capability rather than only the
     * default network.
     */
    private void registerInternetRequest() {
        NetworkRequest.Builder networkRequestBuilder = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);

        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        // API 24+ can follow the default network directly; older versions register a request for internet-capable networks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            ConnectivityManager connectivityManager = this.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        } else {
            registerInternetRequest();
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        ConnectivityManager connectivityManager = this.connectivityManager;
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }
}
