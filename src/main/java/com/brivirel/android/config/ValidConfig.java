package com.brivirel.android.config;

/**
 * A config entry that can tell whether it holds what its section needs.
 */
public interface ValidConfig {
    boolean isValid();
}
