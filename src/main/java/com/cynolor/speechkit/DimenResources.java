/*
 * Holds fixed Android resource ids for two margin dimensions.
 */
package com.cynolor.speechkit;

public abstract class DimenResources {
  public static final int marginLarge = 2131165357;

  public static final int marginSmall = 2131165356;
}
