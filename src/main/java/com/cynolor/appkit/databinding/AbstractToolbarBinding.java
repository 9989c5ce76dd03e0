/*
 * Base binding that exposes one MaterialToolbar. Its constructor hands the component, root view
 * and local field count to ViewDataBinding and keeps the toolbar reference.
 */
package com.cynolor.appkit.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public abstract class AbstractToolbarBinding extends ViewDataBinding {

  public final MaterialToolbar toolbar;

  protected AbstractToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialToolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }
}
