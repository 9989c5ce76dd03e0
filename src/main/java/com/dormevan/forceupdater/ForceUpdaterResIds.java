package com.dormevan.forceupdater;

// String resource ids.
public abstract class ForceUpdaterResIds {
    /**
     * These literals must equal the generated string resource ids to resolve.
     */
    public static final int titleRes = 2132017503;
    public static final int messageRes = 2132017504;
    public static final int positiveButtonRes = 2132017505;
    public static final int negativeButtonRes = 2132017506;
}
