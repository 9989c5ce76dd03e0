/*
 * Holds the fixed integer id of the app title string.
 */
package com.cynolor.websitetranslationkit;

public abstract class StringIds {
  public static final int appTitleString = 2132018002;
}
