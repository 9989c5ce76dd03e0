/*
 * Marker interface with no methods, so implementers take on no obligations from it.
 */
package com.cynolor.appkit.tracking.actioncounter;

public interface ActionCounter {}
