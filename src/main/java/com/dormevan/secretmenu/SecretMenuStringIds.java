package com.dormevan.secretmenu;

/**
 * String resource ids used by the Secret Menu.
 */
public abstract class SecretMenuStringIds {
    /**
     * These constants are inlined into callers, so a change here needs them recompiled.
     */
    public static final int secretMenuAppName = 2132017262;

    public static final int secretMenuDescription = 2132017435;

    public static final int secretMenuActionLabel = 2132017997;
}
