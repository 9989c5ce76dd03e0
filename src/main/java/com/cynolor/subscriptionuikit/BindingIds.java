/*
 * Two fixed int ids shared as constants; nothing here computes them.
 */
package com.cynolor.subscriptionuikit;

/**
 * Binding variable ids.
 */
public class BindingIds {
  public static final int VIEW_MODEL = 31;
  public static final int DEFAULT = 0;
}
