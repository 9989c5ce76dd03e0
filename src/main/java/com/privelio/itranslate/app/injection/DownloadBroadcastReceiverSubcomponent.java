/*
 * Dagger Android injector that fills a DownloadBroadcastReceiver's dependencies, and its nested
 * Builder factory creates one per receiver instance.
 */
package com.privelio.itranslate.app.injection;

import com.cynolor.offlinekit.DownloadBroadcastReceiver;

import dagger.android.AndroidInjector;

public interface DownloadBroadcastReceiverSubcomponent extends AndroidInjector<DownloadBroadcastReceiver> {

    public interface Builder extends AndroidInjector.Factory<DownloadBroadcastReceiver> {}
}
