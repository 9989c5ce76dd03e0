/*
 * Ties the activity layout's views to typed fields: a static table maps three view ids to slots 1
 * to 3 of the array that mapBindings fills, slot 0 holding the root LinearLayout, and the
 * constructor passes those views to the superclass. The layout has no variables or observed
 * fields, so a binding pass only clears the one dirty bit that invalidateAll sets.
 */
package com.cynolor.websitetranslationkit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cynolor.websitetranslationkit.ViewIds;
import com.cynolor.websitetranslationkit.WebViewOverlayView;

public class ActivityWebsiteTranslationBindingImpl extends ActivityWebsiteTranslationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // views
  @NonNull
  private final LinearLayout mboundView0;

  // Consistency note: everything is accessed synchronized using 'this' object locking
  private long mDirtyFlags = -1L;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is a slot in the bindings array; the size 4 given to mapBindings covers slots 0
    // to 3.
    sViewsWithIds.put(ViewIds.swipeRefreshLayout, 1);
    sViewsWithIds.put(ViewIds.webView, 2);
    sViewsWithIds.put(ViewIds.webViewOverlayView, 3);
  }
  public ActivityWebsiteTranslationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ActivityWebsiteTranslationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (SwipeRefreshLayout) bindings[1]
        , (WebView) bindings[2]
        , (com.cynolor.websitetranslationkit.WebViewOverlayView) bindings[3]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Setting the dirty bit and requesting a rebind makes the first pass run executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Non-zero only between invalidateAll and the next executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // With nothing to bind, clearing the flags is the whole pass, after which
        // hasPendingBindings reports false.
        mDirtyFlags = 0;
    }
  }
}
