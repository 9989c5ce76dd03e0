/*
 * Member-injection helper that assigns the given DownloadManager directly to a
 * DownloadBroadcastReceiver's downloadManager field.
 */
package com.cynolor.offlinekit;

import android.app.DownloadManager;

public abstract class DownloadReceiverInjector implements dagger.MembersInjector<DownloadBroadcastReceiver> {
  public static void injectDownloadManager(DownloadBroadcastReceiver receiver, DownloadManager
      downloadManager) {
    receiver.downloadManager = downloadManager;
  }
}
