/*
 * Binds the lens fragment layout: it maps 23 slots, holds six nested bindings for the included
 * layouts and binds one text view to two LiveData values of LensViewModel. setViewModel stores the
 * model, forwards it to the four controls bars and sets dirty bit 0x4. executeBindings takes the
 * dirty bits under the lock, re-registers LiveData slots 0 and 1 where their bits call for it, and
 * then runs every nested binding. invalidateAll and setLifecycleOwner cascade to all six children.
 * hasPendingBindings is true while this binding's own bits or any child's pending state are set.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.BR;
import at.nk.tools.iTranslate.R;

import com.otaliastudios.cameraview.CameraView;
import com.privelio.itranslate.app.lens.draggableview.TranslationAreaView;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

/**
 * Binding of fragment_lens: the camera, the captured image with the translation area and its four
 * control bars, the buttons and flags of the bottom bar, the object panel and the mode tabs. The
 * translation text shows the view model's status message with its visibility.
 */
public class LensFragmentBinding2 extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // setIncludes on slot 0, the root, puts the bindings of the six included layouts into slots 17
    // to 22 in the order of the names, so the three arrays must stay aligned.
    sIncludes = new ViewDataBinding.IncludedLayouts(23);
    sIncludes.setIncludes(0,
        new String[] {"controls_bar_horizontal", "controls_bar_horizontal", "controls_bar_horizontal", "controls_bar_horizontal", "view_object_area", "lens_tabs"},
        new int[] {17, 18, 19, 20, 21, 22},
        new int[] {R.layout.controls_bar_horizontal, R.layout.controls_bar_horizontal, R.layout.controls_bar_horizontal,
            R.layout.controls_bar_horizontal, R.layout.view_object_area, R.layout.lens_tabs});
    // Slots 0 and 5 are missing from this map. They are found by tag, and slot 5, the translation
    // text view, is the one view with bound values.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.camera_view, 1);
    sViewsWithIds.put(R.id.camera_frame, 2);
    sViewsWithIds.put(R.id.captured_image, 3);
    sViewsWithIds.put(R.id.error_message_placement, 4);
    sViewsWithIds.put(R.id.translation_area, 6);
    sViewsWithIds.put(R.id.back_button, 7);
    sViewsWithIds.put(R.id.flash_button, 8);
    sViewsWithIds.put(R.id.grid_button, 9);
    sViewsWithIds.put(R.id.gated_action_button, 10);
    sViewsWithIds.put(R.id.shutter_button, 11);
    sViewsWithIds.put(R.id.delete_button, 12);
    sViewsWithIds.put(R.id.source_dialect_button, 13);
    sViewsWithIds.put(R.id.target_dialect_button, 14);
    sViewsWithIds.put(R.id.source_flag, 15);
    sViewsWithIds.put(R.id.target_flag, 16);
  }

  @NonNull public final CameraView cameraView;
  @NonNull public final View cameraFrame;
  @NonNull public final ImageView capturedImage;
  @NonNull public final View errorMessagePlacement;
  @NonNull public final TextView textviewTranslation;
  @NonNull public final TranslationAreaView translationArea;
  @NonNull public final ImageView backButton;
  @NonNull public final ImageView flashButton;
  @NonNull public final ImageView gridButton;
  @NonNull public final ImageView gatedActionButton;
  @NonNull public final ImageView shutterButton;
  @NonNull public final ImageView deleteButton;
  @NonNull public final View sourceDialectButton;
  @NonNull public final View targetDialectButton;
  @NonNull public final ImageView sourceFlag;
  @NonNull public final ImageView targetFlag;
  @NonNull public final ControlsBarHorizontalBinding topControls;
  @NonNull public final ControlsBarHorizontalBinding bottomControls;
  @NonNull public final ControlsBarHorizontalBinding rightControls;
  @NonNull public final ControlsBarHorizontalBinding leftControls;
  @NonNull public final ViewObjectAreaBinding labelPanel;
  @NonNull public final TabLayoutBinding modeBar;

  @Nullable
  protected LensViewModel mViewModel;

  /** 0x1 statusMessage, 0x2 statusVisibilityLD, 0x4 viewModel, 0x8 invalidate all. */
  private long mDirtyFlags = -1L;

  public LensFragmentBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private LensFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 2 local field slots: executeBindings registers the status message LiveData in slot 0 and the
    // status visibility LiveData in slot 1.
    super(bindingComponent, root, 2);
    this.cameraView = (CameraView) bindings[1];
    this.cameraFrame = (View) bindings[2];
    this.capturedImage = (ImageView) bindings[3];
    this.errorMessagePlacement = (View) bindings[4];
    this.textviewTranslation = (TextView) bindings[5];
    this.textviewTranslation.setTag(null);
    this.translationArea = (TranslationAreaView) bindings[6];
    this.backButton = (ImageView) bindings[7];
    this.flashButton = (ImageView) bindings[8];
    this.gridButton = (ImageView) bindings[9];
    this.gatedActionButton = (ImageView) bindings[10];
    this.shutterButton = (ImageView) bindings[11];
    this.deleteButton = (ImageView) bindings[12];
    this.sourceDialectButton = (View) bindings[13];
    this.targetDialectButton = (View) bindings[14];
    this.sourceFlag = (ImageView) bindings[15];
    this.targetFlag = (ImageView) bindings[16];
    this.topControls = (ControlsBarHorizontalBinding) bindings[17];
    // setContainedBinding links each child to this binding, so a rebind the child requests runs
    // through this one.
    setContainedBinding(this.topControls);
    this.bottomControls = (ControlsBarHorizontalBinding) bindings[18];
    setContainedBinding(this.bottomControls);
    this.rightControls = (ControlsBarHorizontalBinding) bindings[19];
    setContainedBinding(this.rightControls);
    this.leftControls = (ControlsBarHorizontalBinding) bindings[20];
    setContainedBinding(this.leftControls);
    this.labelPanel = (ViewObjectAreaBinding) bindings[21];
    setContainedBinding(this.labelPanel);
    this.modeBar = (TabLayoutBinding) bindings[22];
    setContainedBinding(this.modeBar);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // This must come after all six children are assigned, because invalidateAll dereferences each
    // of them.
    invalidateAll();
  }

  @Nullable
  public LensViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable LensViewModel viewModel) {
    this.mViewModel = viewModel;
    // Only the four controls bars receive the model; labelPanel and modeBar get nothing here.
    topControls.setViewModel(viewModel);
    bottomControls.setViewModel(viewModel);
    rightControls.setViewModel(viewModel);
    leftControls.setViewModel(viewModel);
    synchronized(this) {
      // Bit 0x4 is in both masks, 0xd and 0xe, so a new model re-reads both status values and
      // moves both LiveData observers to the new model.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    // Schedules a binding pass; the set bits decide what that pass rewrites.
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This is an assignment, not an OR: 0x8 replaces any pending bits. Because 0x8 lies in both
      // 0xd and 0xe, both status values are still rebound.
      mDirtyFlags = 0x8L;
    }
    // The children are invalidated before the rebind request, so the same pass reaches them
    // through executeBindingsOn.
    topControls.invalidateAll();
    bottomControls.invalidateAll();
    rightControls.invalidateAll();
    leftControls.invalidateAll();
    labelPanel.invalidateAll();
    modeBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Only this binding's own bits are read under the lock. The children are asked afterwards,
      // each with its own lock.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return topControls.hasPendingBindings() || bottomControls.hasPendingBindings() || rightControls.hasPendingBindings()
        || leftControls.hasPendingBindings() || labelPanel.hasPendingBindings() || modeBar.hasPendingBindings();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any other id returns false, which tells the caller the variable does not belong to this
    // layout.
    if (BR.viewModel == variableId) {
      setViewModel((LensViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The same owner goes to all six children, so LiveData bound inside them follows this
    // fragment's lifecycle.
    super.setLifecycleOwner(lifecycleOwner);
    topControls.setLifecycleOwner(lifecycleOwner);
    bottomControls.setLifecycleOwner(lifecycleOwner);
    rightControls.setLifecycleOwner(lifecycleOwner);
    leftControls.setLifecycleOwner(lifecycleOwner);
    labelPanel.setLifecycleOwner(lifecycleOwner);
    modeBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    // Notifications with any other field id are reported as unhandled and mark nothing dirty.
    if (fieldId != BR._all) {
      return false;
    }
    synchronized(this) {
      // Slot 0 maps to 0x1 and every other slot maps to 0x2; with two slots, that can only be slot
      // 1. Example: a change in visibility gives 0x2. 0x2 & 0xd is 0 and 0x2 & 0xe is 0x2, so only
      // the visibility block runs.
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The bits are read and cleared in one locked step, so a change that arrives during the pass
      // sets fresh bits for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LensViewModel viewModel = mViewModel;
    // 0xd = 0x8 | 0x4 | 0x1: a full invalidation, a new model or a change in the message. Example:
    // after setViewModel alone the bits are 0x4, and both blocks run.
    if ((dirtyFlags & 0xdL) != 0) {
      LiveData<String> statusMessage = viewModel != null ? viewModel.getStatusMessage() : null;
      // Registering the current LiveData in slot 0 moves the observer to it; a null model passes
      // null, which stops observation of that slot.
      updateLiveDataRegistration(0, statusMessage);
      // A null model or an unset message writes null text.
      TextViewBindingAdapter.setText(this.textviewTranslation, statusMessage != null ? statusMessage.getValue() : null);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      LiveData<Integer> statusVisibility = viewModel != null ? viewModel.getStatusVisibilityLD() : null;
      updateLiveDataRegistration(1, statusVisibility);
      Integer visibility = statusVisibility != null ? statusVisibility.getValue() : null;
      // A missing model or a null value falls back to INVISIBLE, so the text view stays hidden but
      // keeps its layout space.
      this.textviewTranslation.setVisibility(visibility != null ? visibility : View.INVISIBLE);
    }
    // The children bind after this binding's own values, within the same pass.
    executeBindingsOn(topControls);
    executeBindingsOn(bottomControls);
    executeBindingsOn(rightControls);
    executeBindingsOn(leftControls);
    executeBindingsOn(labelPanel);
    executeBindingsOn(modeBar);
  }
}
