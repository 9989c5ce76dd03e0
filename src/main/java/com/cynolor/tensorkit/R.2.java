package com.cynolor.tensorkit;

/**
 * Convenience class that offers access to static resource fields calculated at compile time based
 * on the application resources
 */
public final class R {
  private R() {}

  /**
   * Contains resources id defined at compile time. For example, string with name "app_name" is
   * accessed in code using R.string.app_name.
   */
  public static final class string {
    private string() {}

    public static final int app_name = 2131820593;
  }
}
