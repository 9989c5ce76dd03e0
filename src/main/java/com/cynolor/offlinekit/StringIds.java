/*
 * Three string resource ids stored as fixed compile-time int constants.
 */
package com.cynolor.offlinekit;

public abstract class StringIds {
  public static final int STRING_FIRST = 2131951619;

  public static final int STRING_SECOND = 2131951631;

  public static final int STRING_THIRD = 2131951632;
}
