/*
 * Data-binding class for the website translation layout, holding its swipe-refresh container, web
 * view and overlay view as final fields. Instances come from the static factories: the inflate
 * overloads inflate LayoutIds.activityWebsiteTranslationLayout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an already inflated view
 * through ViewDataBinding.bind; each then casts the result to this class. Overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent(), and the deprecated ones take an
 * explicit component.
 */
package com.cynolor.websitetranslationkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynolor.websitetranslationkit.LayoutIds;
import com.cynolor.websitetranslationkit.WebViewOverlayView;

public abstract class ActivityWebsiteTranslationBinding extends ViewDataBinding {
  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final WebView webView;

  @NonNull
  public final WebViewOverlayView webViewOverlayView;

  /**
   * The three views are stored once; being final, they cannot be swapped later, so a different
   * view set needs a new binding instance.
   */
  protected ActivityWebsiteTranslationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SwipeRefreshLayout swipeRefreshLayout, WebView webView,
      WebViewOverlayView webViewOverlayView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.webView = webView;
    this.webViewOverlayView = webViewOverlayView;
  }

  @NonNull
  public static ActivityWebsiteTranslationBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so it inflates with a null parent and without
    // attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebsiteTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; a null parent leaves nothing
    // to attach to.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityWebsiteTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The cast holds only if this layout id produces this binding class; any other class fails
    // with ClassCastException.
    return (ActivityWebsiteTranslationBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activityWebsiteTranslationLayout, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebsiteTranslationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityWebsiteTranslationBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.activityWebsiteTranslationLayout, null, false, component);
  }

  /**
   * Binds an existing root view instead of inflating one; the view must come from
   * activityWebsiteTranslationLayout for the cast to hold.
   */
  public static ActivityWebsiteTranslationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityWebsiteTranslationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityWebsiteTranslationBinding)ViewDataBinding.bind(component, view, LayoutIds.activityWebsiteTranslationLayout);
  }
}
