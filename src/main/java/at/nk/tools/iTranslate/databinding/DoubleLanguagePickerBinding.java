/*
 * Concrete picker binding whose single variable, collapsed, controls two views. When collapsed is
 * true the target list and the back image become GONE; otherwise they are VISIBLE. setCollapsed
 * marks bit 0 and requests a rebind. executeBindings reads and clears the dirty word under the
 * lock and applies the same visibility value to both views.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public class DoubleLanguagePickerBinding extends DoubleLanguagePickerBaseBinding {

  private static final IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;
  static {
    // Views without binding expressions are found by resource id and get slots 3 to 8. These come
    // after the root at 0 and the two tagged views at 1 and 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.apply_button, 3);
    sViewsWithIds.put(R.id.back_button, 4);
    sViewsWithIds.put(R.id.title_choose_language, 5);
    sViewsWithIds.put(R.id.left_spacer, 6);
    sViewsWithIds.put(R.id.list_source_dialect, 7);
    sViewsWithIds.put(R.id.right_spacer, 8);
  }

  // views
  private final ConstraintLayout mboundView0;

  // bit 0: collapsed changed, bit 1: full rebind
  private long mDirtyFlags = -1L;

  public DoubleLanguagePickerBinding(DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DoubleLanguagePickerBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments reach the base fields by position, so this list alone decides which slot each
    // field gets. The back image comes from slot 1, the target list from slot 2, and the remaining
    // fields from the id-mapped slots 3 to 8.
    super(bindingComponent, root, 0, (ImageView) bindings[3], (ImageView) bindings[4], (View) bindings[6], (RecyclerView) bindings[7], (RecyclerView) bindings[2], (View) bindings[8], (ImageView) bindings[1], (TextView) bindings[5]);
    this.targetList.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.backImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only bit 1 remains set, and it passes the 0x3 mask. The first pass therefore applies the
      // initial collapsed value of false and shows both views.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (27 == variableId) {
      // A null passed here throws when it is unboxed to boolean.
      setCollapsed((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCollapsed(boolean Collapsed) {
    this.mCollapsed = Collapsed;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(27);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean collapsed = mCollapsed;
    int collapsedTargetListVISIBLEBackImageGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {

      if((dirtyFlags & 0x3L) != 0) {
        if(collapsed) {
          dirtyFlags |= 0x8L;
        }
        else {
          dirtyFlags |= 0x4L;
        }
      }

      // read collapsed ? View.GONE : View.VISIBLE
      collapsedTargetListVISIBLEBackImageGONE = ((collapsed) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0x3L) != 0) {
      this.targetList.setVisibility(collapsedTargetListVISIBLEBackImageGONE);
      this.backImage.setVisibility(collapsedTargetListVISIBLEBackImageGONE);
    }
  }
}
