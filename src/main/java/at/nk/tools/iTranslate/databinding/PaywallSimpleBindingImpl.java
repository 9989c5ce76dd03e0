/*
 * Connects a paywall layout to the RewardVideoPreScreenBinding fields through view lookup by id
 * alone, with no variables and no expressions. The constructor collects the card, the continue
 * button and two text views, passes null for three of the superclass's view arguments, and
 * schedules one rebind. Binding passes only clear the single dirty bit.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class PaywallSimpleBindingImpl extends RewardVideoPreScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps four view ids to slots 1 to 4, and slot 0 is the root, so mapBindings is asked for five
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.buttonContinue, 2);
    sViewsWithIds.put(R.id.textAllFeatures, 3);
    sViewsWithIds.put(R.id.textStartTrial, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public PaywallSimpleBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PaywallSimpleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The three nulls stand where SoftPaywallBindingImpl passes its icon, subtitle and title
    // views, so these arguments are null for this layout.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[2]
        , (androidx.cardview.widget.CardView) bindings[1]
        , null
        , null
        , null
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only dirty bit this binding uses.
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
    // With nothing bound, a pass only clears the flags, and hasPendingBindings reports false from
    // then on.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
