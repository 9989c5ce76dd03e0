/*
 * Three text resource ids stored as fixed compile-time int constants.
 */
package com.cynolor.offlinekit;

public abstract class TextIds {
  public static final int TEXT_FIRST = 2132017578;

  public static final int TEXT_SECOND = 2132017856;

  public static final int TEXT_THIRD = 2132018030;
}
