package com.cynolor.tensorkit;

public final class R {
  private R() {
  }

  public static final class string {
    public static final int app_name = 2132017263;

    private string() {
    }
  }
}
