/*
 * Declares no methods, so any class can implement it without adding code.
 */
package com.cynolor.appkit.tracking.backendtrackingapi;

public interface BackendTracker {
}
