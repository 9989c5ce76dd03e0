/*
 * Binds a layout whose only mapped view is the toolbar. The public constructor collects that view
 * with mapBindings, and the private one stores it and marks the binding dirty. executeBindings
 * then only clears the dirty flag.
 */
package com.cynolor.appkit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.MaterialToolbar;

public class ToolbarBindingImpl extends AbstractToolbarBinding {

@Nullable
private static final ViewDataBinding.IncludedLayouts sIncludes;
@Nullable
private static final SparseIntArray sViewsWithIds;
static {
  sIncludes = null;
  sViewsWithIds = null;
}

public ToolbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
  // Asks mapBindings for an array of one view, and index 0 is cast to MaterialToolbar below, so
  // the layout's mapped view must be of that type.
  this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
}
private ToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
  super(bindingComponent, root, 0
      , (MaterialToolbar) bindings[0]
      );
  this.toolbar.setTag(null);
  setRootTag(root);
  // Field initializers run after super returns, so mDirtyFlags is all ones at this point;
  // invalidateAll narrows it to 0x1 and schedules a rebind.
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
  // Reads mDirtyFlags under the same lock its writers take, so this stays true from construction
  // until executeBindings resets the flag to 0.
  synchronized(this) {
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
      mDirtyFlags = 0;
  }
  // batch finished
}
// dirty flag
private  long mDirtyFlags = 0xffffffffffffffffL;
/* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/
}
