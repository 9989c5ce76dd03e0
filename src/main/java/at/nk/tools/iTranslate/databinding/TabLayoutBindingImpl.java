/*
 * Connects the tab layout's views to TabLayoutBinding through view lookup by id, with the
 * MotionLayout root in slot 0. It holds no variables, so its dirty tracking uses a single bit that
 * invalidateAll sets and executeBindings clears.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class TabLayoutBindingImpl extends TabLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Four ids fill slots 1 to 4 and the root takes slot 0, which gives the five slots that
    // mapBindings requests.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.indicator, 1);
    sViewsWithIds.put(R.id.tab_text, 2);
    sViewsWithIds.put(R.id.tab_object, 3);
    sViewsWithIds.put(R.id.guideline, 4);
  }

  private long mDirtyFlags = -1L;

  public TabLayoutBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TabLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the superclass constructor, which is guideline, indicator,
    // MotionLayout, object text and tab text, and not the slot numbers.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.Guideline) bindings[4]
        , (android.view.View) bindings[1]
        , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );

    // The MotionLayout is the root, so clearing its tag removes the lookup marker from the root
    // view itself.
    this.motionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag, and setting it makes hasPendingBindings true until the next
      // binding pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The pass has no views to update, so it only clears the flags.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
