package com.dormevan.secretmenu;

/**
 * Layout ids used by the Secret Menu.
 */
public abstract class SecretMenuLayoutIds {
    /**
     * These constants are inlined into callers, so a change here needs them recompiled.
     */
    public static final int secretMenuLayout = 2131558705;

    public static final int secretMenuItemLayout = 2131558706;
}
