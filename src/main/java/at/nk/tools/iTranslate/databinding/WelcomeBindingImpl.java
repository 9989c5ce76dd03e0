/*
 * Connects a welcome screen layout to the LottieProgressBinding fields through view lookup by id.
 * The layout has an animation view, a text view and a progress bar under a ConstraintLayout root.
 * It declares no variables, so invalidateAll sets one dirty bit and executeBindings only clears
 * it.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class WelcomeBindingImpl extends LottieProgressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three ids fill slots 1 to 3 and the root takes slot 0, so mapBindings is asked for four
    // slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.welcome_animation, 1);
    sViewsWithIds.put(R.id.welcome_text_view, 2);
    sViewsWithIds.put(R.id.progressBar, 3);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  private long mDirtyFlags = -1L;

  public WelcomeBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private WelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the progress bar first, then the animation view, then the text view.
    // This differs from slot order, so the casts must stay in this sequence.
    super(bindingComponent, root, 0
        , (android.widget.ProgressBar) bindings[3]
        , (com.airbnb.lottie.LottieAnimationView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );

    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clearing the tag leaves no lookup marker on the root layout.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag, and it keeps hasPendingBindings true until the next binding
      // pass.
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
    // No values are bound here, so the pass only clears the pending flag.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
