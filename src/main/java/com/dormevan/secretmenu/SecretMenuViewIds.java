package com.dormevan.secretmenu;

/**
 * View ids used by the Secret Menu.
 */
public abstract class SecretMenuViewIds {
    /**
     * These constants are inlined into callers, so a change here needs them recompiled.
     */
    public static final int secretMenuToolbar = 2131362628;

    public static final int secretMenuTitle = 2131362646;

    public static final int secretMenuSubtitle = 2131362647;

    public static final int secretMenuFooter = 2131362871;
}
