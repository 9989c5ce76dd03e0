/*
 * Binds the horizontal controls bar and routes its taps to whatever LensViewModel setViewModel
 * last stored. The constructor maps five views and keeps only the speaker button as a field. It
 * attaches click listeners to three other mapped views, and those listeners do nothing while no
 * model is set. The dirty flag only records whether a binding pass is pending, since
 * executeBindings updates no views.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

/**
 * Binding of the controls bar beside the lens translation area: the speak button is looked up, and
 * the three images hand their taps to the lens view model (share, copy, speak), as the other
 * controls bars do.
 */
public class ControlsBarHorizontalBinding extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the speaker button gets an id entry, in slot 1. mapBindings fills slots 0, 2, 3 and 4
    // without an entry here, and the constructor reads all five.
    sViewsWithIds.put(R.id.speak_button, 1);
  }

  @NonNull
  public final SpeakerButton speakButton;

  /**
   * Each listener reads this field at the time of the tap, so a model swapped in later takes
   * effect on the next tap without a rebind. A null value turns the listeners into no-ops.
   */
  @Nullable
  private LensViewModel mViewModel;

  private long mDirtyFlags = -1L;

  public ControlsBarHorizontalBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ControlsBarHorizontalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.speakButton = (SpeakerButton) bindings[1];
    ((View) bindings[2]).setOnClickListener(v -> { if (mViewModel != null) mViewModel.onShareRequested(); });
    ((View) bindings[3]).setOnClickListener(v -> { if (mViewModel != null) mViewModel.onCopyRequested(); });
    ((View) bindings[4]).setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSpeakRequested(); });
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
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
      return mDirtyFlags != 0;
    }
  }

  /**
   * Stores the model without marking anything dirty or requesting a rebind. The listeners don't
   * need either, because they read the field when clicked.
   */
  public void setViewModel(@Nullable LensViewModel viewModel) {
    this.mViewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, so the model can only be supplied through setViewModel and never
    // through the generic variable path.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
