package com.dormevan.injet;

// Layout resource id.
public abstract class InjetLayoutIds {
    /**
     * Fixed literal; it must match the generated layout id to resolve.
     */
    public static final int layoutId = 2131558575;
}
