/*
 * Holds fixed integer ids for three drawables, referenced by name.
 */
package com.cynolor.websitetranslationkit;

public abstract class DrawableIds {
  public static final int primaryDrawable = 2131231253;

  public static final int secondaryDrawable = 2131231352;

  public static final int overlayDrawable = 2131231595;
}
