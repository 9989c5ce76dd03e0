/*
 * Watches an integer count tied to an offline pack manager, and stops the manager's downloads and
 * unregisters its receiver whenever a new value of zero arrives.
 */
package com.cynolor.offlinekit;

public final class QueuedCountObserver extends kotlin.e0.b {

    final /* synthetic */ Object capturedValue;

    final /* synthetic */ OfflinePackManager manager;

    public QueuedCountObserver(Object capturedInitialValue, Object initialValue, OfflinePackManager offlinePackManager) {
        super(initialValue);
        this.capturedValue = capturedInitialValue;
        this.manager = offlinePackManager;
    }

    @Override
    protected void c(kotlin.h0.i_2 property, Object oldValue, Object newValue) {
        // Only the new value is checked and the old value is ignored, so each zero triggers both
        // calls again.
        int newCount = ((Number) newValue).intValue();

        // Queue is empty: stop the downloader and stop listening for unpack updates
        if (newCount == 0) {
            OfflinePackManager.runStopDownloads(this.manager);
            OfflinePackManager.runUnregisterReceiver(this.manager);
        }
    }

}
