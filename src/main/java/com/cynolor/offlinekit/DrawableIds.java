/*
 * Holds the drawable resource id that this module uses as its icon.
 */
package com.cynolor.offlinekit;

public abstract class DrawableIds {
  public static final int ICON = R.drawable.ic_spinner_dark;
}
