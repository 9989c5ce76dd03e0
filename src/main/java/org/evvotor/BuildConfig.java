package org.evvotor;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
