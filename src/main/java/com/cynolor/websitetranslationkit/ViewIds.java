/*
 * Re-exports the generated view ids under constant names, so screen code can find the toolbar, the
 * web view and the popup entries without using R directly.
 */
package com.cynolor.websitetranslationkit;

/**
 * View ids of the website screen, its toolbar and its popup menu; they follow the generated R values.
 */
public abstract class ViewIds {
  /**
   * Each constant copies the R value of the view with the same id, so renaming an id in a layout
   * means renaming it here too.
   */
  public static final int toolbar = R.id.toolbar;

  public static final int urlField = R.id.url_field;

  public static final int targetLanguageButton = R.id.target_language_button;

  public static final int moreButton = R.id.more_button;

  public static final int progressBar = R.id.progress_bar;

  /**
   * The ids from here through popupShare belong to the popup menu entries, not to the screen
   * layout.
   */
  public static final int popupBack = R.id.popup_back;

  public static final int popupForward = R.id.popup_forward;

  public static final int popupRefresh = R.id.popup_refresh;

  public static final int popupCopyUrl = R.id.popup_copy_url;

  public static final int popupOpenInChrome = R.id.popup_open_in_chrome;

  public static final int popupShare = R.id.popup_share;

  public static final int swipeRefreshLayout = R.id.swipe_refresh_layout;

  public static final int webView = R.id.web_view;

  public static final int webViewOverlayView = R.id.web_view_overlay_view;
}
