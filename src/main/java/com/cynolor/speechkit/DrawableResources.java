/*
 * Holds the fixed Android resource id for the microphone icon drawable.
 */
package com.cynolor.speechkit;

public abstract class DrawableResources {
  public static final int iconMicrophone = 2131231374;
}
