/*
 * Assigns the given DownloadManager to a DownloadBroadcastReceiver's downloadManager field, with
 * no other work.
 */
package com.cynolor.offlinekit;

import android.app.DownloadManager;

public final class DownloadBroadcastReceiverInjector {
    public static void injectDownloadManager(DownloadBroadcastReceiver $this$injectDownloadManager, DownloadManager value) {
        $this$injectDownloadManager.downloadManager = value;
    }
}
