/*
 * Receives progress updates as an int named percent.
 */
package com.cynolor.websitetranslationkit;

public interface ProgressListener {
    void onProgressChanged(int percent);
}
