/*
 * Binds a layout whose root LinearLayout holds an included toolbar and a RecyclerView, with no
 * variables of its own. Its work is forwarding to the nested ToolbarBinding: invalidateAll,
 * setLifecycleOwner and hasPendingBindings all reach the toolbar, and executeBindings clears this
 * binding's flags and then runs the toolbar's pending bindings. mDirtyFlags is set to 0x2 by
 * invalidateAll and gains 0x1 when the toolbar reports a change.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.toolbar.ToolbarBinding;

public class DialectsBinding extends DialectsBindingBase {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final LinearLayout mboundView0;

  private long mDirtyFlags = -1L;

  static {
    // Three bound views in all; the layout included at the root (index 0) is tagged "toolbar" and
    // goes into bindings slot 1, built from R.layout.toolbar.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
    sViewsWithIds = new SparseIntArray();
    // The RecyclerView gets slot 2, so mapBindings returns bindings[0] as the root, [1] as the
    // toolbar and [2] as the RecyclerView, matching the casts in the private constructor.
    sViewsWithIds.put(R.id.dialects_recyclerview, 2);
  }

  public DialectsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialectsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0: the toolbar binding, whose changes arrive in onFieldChange case 0.
    super(bindingComponent, root, 1
        , (RecyclerView) bindings[2]
        , (ToolbarBinding) bindings[1]
        );
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included binding keeps its own flags, so it has to be invalidated separately or it would
    // keep showing stale values.
    toolbar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (toolbar.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    toolbar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeToolbar((ToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(ToolbarBinding Toolbar, int fieldId) {
    // Only fieldId 0, a change to the toolbar binding as a whole, marks this binding dirty; any
    // other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(toolbar);
  }
}
