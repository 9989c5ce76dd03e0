/*
 * Contract for any object that reports a string name for tracking.
 */
package com.cynolor.foundationkit.tracking;

public abstract interface Trackable
{
  public abstract String getTrackableName();
}
