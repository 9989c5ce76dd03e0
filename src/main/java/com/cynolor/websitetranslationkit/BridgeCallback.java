/*
 * Receives markup read by the bridge, replaced old and new value pairs, and errors.
 */
package com.cynolor.websitetranslationkit;

public interface BridgeCallback {
    void bridgeDidReadMarkup(String markup);

    void bridgeDidOverwriteOldValueWithNewValue(String oldValue, String newValue);

    void onError(Exception exception);
}
