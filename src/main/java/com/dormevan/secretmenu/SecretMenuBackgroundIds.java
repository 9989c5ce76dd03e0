package com.dormevan.secretmenu;

/**
 * Drawable resource id used by the Secret Menu.
 */
public abstract class SecretMenuBackgroundIds {
    /**
     * A compile-time constant that is inlined into callers, so a change here needs them
     * recompiled.
     */
    public static final int secretMenuBackground = 2131231359;
}
