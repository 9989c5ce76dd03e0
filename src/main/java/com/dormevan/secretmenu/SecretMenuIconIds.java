package com.dormevan.secretmenu;

/**
 * Resource id used by the Secret Menu.
 */
public abstract class SecretMenuIconIds {
    /**
     * A compile-time constant that is inlined into callers, so a change here needs them
     * recompiled.
     */
    public static final int secretMenuIcon = 2131166265;
}
