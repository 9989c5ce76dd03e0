/*
 * Connects the soft paywall layout to the RewardVideoPreScreenBinding fields through view lookup
 * by id alone, with no variables and no expressions. Unlike the simpler paywall, it fills every
 * view argument of the superclass: card, icon, title, subtitle, continue button and two text
 * views. The constructor clears the root's tag and schedules one rebind, and later binding passes
 * only clear the single dirty bit.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class SoftPaywallBindingImpl extends RewardVideoPreScreenBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps seven view ids to slots 1 to 7, and slot 0 is the root, which is why mapBindings is
    // asked for eight slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cardView, 1);
    sViewsWithIds.put(R.id.softPaywallIcon, 2);
    sViewsWithIds.put(R.id.softPaywallTitle, 3);
    sViewsWithIds.put(R.id.softPaywallSubtitle, 4);
    sViewsWithIds.put(R.id.buttonContinue, 5);
    sViewsWithIds.put(R.id.textAllFeatures, 6);
    sViewsWithIds.put(R.id.textStartTrial, 7);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public SoftPaywallBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private SoftPaywallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass parameter order and not the slot order. For example, the
    // subtitle in slot 4 comes before the title in slot 3, so reordering these casts would assign
    // views to the wrong fields.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag leaves no lookup marker on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Any rebind request sets the single bit 0x1, which keeps hasPendingBindings true until
      // executeBindings runs.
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
    // Nothing is bound, so the pass only resets the flags to zero.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
