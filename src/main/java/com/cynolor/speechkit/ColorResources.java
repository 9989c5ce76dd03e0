/*
 * Holds fixed Android resource ids for three colors as int constants.
 */
package com.cynolor.speechkit;

public abstract class ColorResources {
  public static final int colorAccent = 2131099819;

  public static final int colorPrimary = 2131099817;

  public static final int colorSecondary = 2131099818;
}
