package com.cynolor.websitetranslationkit;

public abstract class ViewIds {
  /**
   * The views of activity_website_translation that its binding looks up.
   */
  public static final int swipeRefreshLayout = R.id.swipe_refresh_layout;

  public static final int webView = R.id.web_view;

  public static final int webViewOverlayView = R.id.web_view_overlay_view;
}
