package com.cynolor.foundationkit.tracking;

/**
 * Provides the tracking id of the app.
 */
public interface TrackingIdProvider {
    /**
     * Implementations decide how the id is produced; callers only see a String.
     */
    String getTrackingId();
}
