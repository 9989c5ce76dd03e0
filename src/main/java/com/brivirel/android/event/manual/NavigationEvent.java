/*
 * Shared constant for the "Source" data key.
 */
package com.brivirel.android.event.manual;

public interface NavigationEvent {

    String SOURCE = "Source";
}
