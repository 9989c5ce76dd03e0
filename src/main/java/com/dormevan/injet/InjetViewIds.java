/*
 * Exposes the R.id.injet view id as a constant for other classes.
 */
package com.dormevan.injet;

public abstract class InjetViewIds {
    public static final int viewId = R.id.injet;
}
