/*
 * Concrete binding that maps the phrasebook list layout's views into slots. It keeps three
 * LiveData fields of the view model observed and copies their Integer values onto the visibility
 * of the primary list, the secondary list and the placeholder. Setters and LiveData callbacks only
 * set dirty bits and request a rebind. executeBindings later takes a snapshot of the bits and
 * updates only the views whose own bit, or the shared replace or full-rebind bit, is set.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.BR;
import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.phrasebook.PhrasebookViewModel;

/**
 * Binding for the phrasebook list layout: the view model's three visibility values drive the
 * category list, the phrase list and the empty placeholder. Dirty bits: 0x1 phrasesVisibility,
 * 0x2 statusCode, 0x4 emptyVisibility, 0x8 view model replaced, 0x10 full rebind.
 */
public class PhrasebookListBindingImpl extends PhrasebookListBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slots 1 to 3 are found by binding tag; the progress bar has no binding and is found by id.
    sViewsWithIds = new SparseIntArray();
    // Slot 4 matches the ProgressBar cast in the constructor, and the slot count of 5 passed to
    // mapBindings must cover this highest index.
    sViewsWithIds.put(R.id.progress_bar, 4);
  }

  /**
   * Starts with every bit set, but the constructor replaces it with 0x10 through invalidateAll
   * before any pass can run.
   */
  private long mDirtyFlags = -1L;

  public PhrasebookListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns the views indexed by slot. Slot 0 is the root, which only has its tag
    // cleared and is not kept.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PhrasebookListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 observed LiveData slots: 0 phrasesVisibility, 1 statusCode, 2 emptyVisibility.
    super(bindingComponent, root, 3
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.ProgressBar) bindings[4]
        , (View) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    this.primaryList.setTag(null);
    this.secondaryList.setTag(null);
    this.placeholder.setTag(null);
    setRootTag(root);
    // 0x10 lies inside all three masks (0x19, 0x1a, 0x1c), so the first pass sets every visibility
    // even before a view model exists, using 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing. 0x10 alone already enters every branch of executeBindings, so
      // the earlier bits need not be kept.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own bits are checked, since it holds no included child bindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any variable id other than BR.viewModel returns false and leaves the state unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((PhrasebookViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PhrasebookViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x8 lies inside all three masks, so a new model, null included, re-reads and re-registers
      // all three LiveData fields.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Each slot sets its own bit; fieldId 0 is the whole LiveData value.
    if (fieldId == 0 && localFieldId >= 0 && localFieldId <= 2) {
      synchronized(this) {
        // For example, statusCode in slot 1 sets 1L << 1 = 0x2, which only the 0x1a mask tests, so
        // only secondaryList is updated.
        mDirtyFlags |= 1L << localFieldId;
      }
      // Returning true makes the base class schedule a rebind for this change.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Bits set by another thread after this block survive for the following pass instead of being
    // erased by this one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    PhrasebookViewModel viewModel = mViewModel;
    LiveData<Integer> phrasesVisibility = null;
    LiveData<Integer> statusCode = null;
    LiveData<Integer> emptyVisibility = null;
    int phrasesVisibilityValue = 0;
    int statusCodeValue = 0;
    int emptyVisibilityValue = 0;

    // 0x19 is phrasesVisibility (0x1) plus model replaced (0x8) plus full rebind (0x10).
    if ((dirtyFlags & 0x19L) != 0) {
      if (viewModel != null) {
        // read viewModel.phrasesVisibility
        phrasesVisibility = viewModel.getPhrasesVisibility();
      }
      // Also called with null, which drops the previous observation, so a replaced model's
      // LiveData no longer triggers this binding.
      updateLiveDataRegistration(0, phrasesVisibility);
      // A null view model, LiveData or value unboxes to 0, which is View.VISIBLE.
      phrasesVisibilityValue = ViewDataBinding.safeUnbox(phrasesVisibility != null ? phrasesVisibility.getValue() : null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      if (viewModel != null) {
        // read viewModel.statusCode
        statusCode = viewModel.getStatusCode();
      }
      updateLiveDataRegistration(1, statusCode);
      // The statusCode value goes straight into setVisibility below, so it has to hold a View
      // visibility constant.
      statusCodeValue = ViewDataBinding.safeUnbox(statusCode != null ? statusCode.getValue() : null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      if (viewModel != null) {
        // read viewModel.emptyVisibility
        emptyVisibility = viewModel.getEmptyVisibility();
      }
      updateLiveDataRegistration(2, emptyVisibility);
      emptyVisibilityValue = ViewDataBinding.safeUnbox(emptyVisibility != null ? emptyVisibility.getValue() : null);
    }
    // Views are set only after all the values are read, and each uses the same mask as its read
    // above.
    if ((dirtyFlags & 0x19L) != 0) {
      this.primaryList.setVisibility(phrasesVisibilityValue);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.secondaryList.setVisibility(statusCodeValue);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      this.placeholder.setVisibility(emptyVisibilityValue);
    }
  }
}
