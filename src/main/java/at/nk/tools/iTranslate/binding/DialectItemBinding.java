/*
 * Binds a dialect list item, made of a flag icon, a title and a background selector inside a
 * ConstraintLayout, and has no variables to bind. mapBindings fills a four-slot array with the
 * root at slot 0 and the views at the slots set in the static block. The only state is a dirty
 * flag, which invalidateAll sets and executeBindings clears.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class DialectItemBinding extends DialectItemBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is always the root.
   */
  private static final SparseIntArray viewsWithIds;

  /**
   * Starting at -1 (all bits set) makes hasPendingBindings report true until the first
   * executeBindings.
   */
  private long dirtyFlags = -1L;
  private final ConstraintLayout rootLayout;

  static {
    viewsWithIds = new SparseIntArray();
    viewsWithIds.put(R.id.flag_icon, 1);
    viewsWithIds.put(R.id.dialect_title, 2);
    viewsWithIds.put(R.id.background_selector, 3);
  }

  public DialectItemBinding(DataBindingComponent bindingComponent, View root) {
    this(
        bindingComponent,
        root,
        mapBindings(
            bindingComponent,
            root,
            4,
            includedLayouts,
            viewsWithIds));
  }

  private DialectItemBinding(
      DataBindingComponent bindingComponent,
      View root,
      Object[] bindings) {
    // The casts must follow the slots in viewsWithIds: 3 is the background selector, 2 the title
    // and 1 the flag icon. The 0 means no observed local fields, so onFieldChange has nothing to
    // dispatch.
    super(
        bindingComponent,
        root,
        0,
        (ImageView) bindings[3],
        (TextView) bindings[2],
        (ImageView) bindings[1]
    );
    this.rootLayout = ((ConstraintLayout) bindings[0]);

    rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Every variable id is accepted and its value ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // With nothing to bind, clearing the flag is all a pass does, and it makes
      // hasPendingBindings false.
      this.dirtyFlags = 0;
    }
  }
}
