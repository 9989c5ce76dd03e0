/*
 * Binds a layout of a ConstraintLayout root, three image views and a speaker button to a
 * LensViewModel. Two LiveData values read from the view model, one for speaker button visibility
 * and one for hiding the controls, are observed as local fields 0 and 1. Their changes, a new view
 * model and a full invalidation each set a bit in mDirtyFlags, and executeBindings reads and
 * clears those bits to choose which views to update. Clicks on the three images come into onClick
 * through numbered listeners and are passed on to the current view model.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class SpeakerControlsBinding2
  extends SpeakerImagesBinding
  implements ClickListener.ClickHandler
{
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final ConstraintLayout rootLayout;
  private final View.OnClickListener mCallback35;
  private final View.OnClickListener mCallback37;
  private final View.OnClickListener mCallback36;
  /**
   * Bits: 0x1 the speaker-visible LiveData changed, 0x2 the controls-hidden LiveData changed, 0x4
   * the view model was replaced, 0x8 full rebind. Reads and writes hold the lock on this. The
   * constructor's invalidateAll overwrites the initial -1 with 0x8.
   */
  private long mDirtyFlags = -1L;
  
  public SpeakerControlsBinding2(DataBindingComponent bindingComponent, View root)
  {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  
  private SpeakerControlsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings)
  {
    // 2 is the number of local observable slots, matching the registrations under ids 0 and 1 made
    // in executeBindings.
    super(bindingComponent, root, 2, (ImageView)bindings[4], (ImageView)bindings[3], (ImageView)bindings[1], (SpeakerButton)bindings[2]);
    this.backgroundImage.setTag(null);
    this.rootLayout = ((ConstraintLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.closeImage.setTag(null);
    this.shareImage.setTag(null);
    this.speakerButton.setTag(null);
    setRootTag(root);
    // Each listener carries the source id that onClick switches on. Paired with the assignments in
    // executeBindings, 3 is the background image, 2 is close and 1 is share.
    this.mCallback35 = new ClickListener(this, 3);
    this.mCallback37 = new ClickListener(this, 2);
    this.mCallback36 = new ClickListener(this, 1);
    invalidateAll();
  }
  
  /**
   * Reached from onFieldChange for local field 0, the speaker-visibility LiveData. Field id 0 sets
   * bit 0x1 and returns true so a rebind is scheduled; any other field id is ignored.
   */
  private boolean onEnabledChanged(androidx.lifecycle.LiveData<Boolean> liveData, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x1;
        return true;
      }
    }
    return false;
  }
  
  /**
   * Same handling for local field 1, the controls-hidden LiveData, setting bit 0x2.
   */
  private boolean onMutedChanged(androidx.lifecycle.MutableLiveData<Boolean> liveData, int fieldId)
  {
    if (fieldId == 0)
    {
      synchronized (this)
      {
        this.mDirtyFlags |= 0x2;
        return true;
      }
    }
    return false;
  }
  
  @Override
  public final void onClick(int sourceId, View callbackArg)
  {
    // The view model is read at click time, so a click before setViewModel, or after it was set to
    // null, does nothing. An unknown source id is ignored.
    boolean hasViewModel = false;
    LensViewModel currentViewModel;
    if (sourceId != 1)
    {
      if (sourceId != 2)
      {
        if (sourceId == 3)
        {
          currentViewModel = this.viewModel;
          if (currentViewModel != null) {
            hasViewModel = true;
          }
          if (hasViewModel) {
            currentViewModel.onBackgroundImageClicked();
          }
        }
      }
      else
      {
        currentViewModel = this.viewModel;
        if (currentViewModel != null) {
          hasViewModel = true;
        }
        if (hasViewModel) {
          currentViewModel.onCloseImageClicked();
        }
      }
    }
    else
    {
      currentViewModel = this.viewModel;
      if (currentViewModel != null) {
        hasViewModel = true;
      }
      if (hasViewModel) {
        currentViewModel.onShareImageClicked();
      }
    }
  }
  
  @Override
  public void setViewModel(LensViewModel viewModel)
  {
    // The field is assigned before the bit is set, so the pass that requestRebind schedules reads
    // the new instance. Its LiveData are registered in that pass, not here.
    this.viewModel = viewModel;
    synchronized (this)
    {
      this.mDirtyFlags |= 0x4;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }
  
  @Override
  protected void executeBindings()
  {
    long dirtyFlags;
    synchronized (this)
    {
      // Flags are copied and cleared under the lock. A change that arrives during the pass sets a
      // fresh bit and leads to another pass instead of being lost.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    LensViewModel viewModel = this.viewModel;
    int controlsVisibility = 0;
    Drawable rootBackground = null;
    int speakerButtonVisibility;
    // 0xD covers the speaker LiveData, a new view model and a full rebind; 0xE covers the controls
    // LiveData, a new view model and a full rebind. For example, if only the controls value
    // changes (0x2), then 0x2 & 0xD is 0. The speaker button is left alone while the images and
    // background update.
    if ((0xFL & dirtyFlags) != 0L)
    {
      long speakerFlags = dirtyFlags & 0xDL;
      if (speakerFlags != 0L)
      {
        LiveData speakerButtonVisible;
        if (viewModel != null) {
          speakerButtonVisible = viewModel.getSpeakerButtonVisible();
        } else {
          speakerButtonVisible = null;
        }
        // Registering again on each pass moves the observation to the current view model's
        // LiveData. A null view model passes null, which drops the old registration.
        updateLiveDataRegistration(0, speakerButtonVisible);
        // safeUnbox turns a missing view model or an unset value into false, so the button stays
        // GONE (8) until true arrives.
        boolean visible = ViewDataBinding.safeUnbox(speakerButtonVisible != null ? (Boolean)speakerButtonVisible.getValue() : null);
        if (speakerFlags != 0L) {
          dirtyFlags |= visible ? 128L : 64L;
        }
        if (!visible) {
          speakerButtonVisibility = 8;
        } else {
          speakerButtonVisibility = 0;
        }
      }
      else
      {
        speakerButtonVisibility = 0;
      }
      long controlsFlags = dirtyFlags & 0xEL;
      if (controlsFlags != 0L)
      {
        LiveData controlsHidden;
        if (viewModel != null) {
          controlsHidden = viewModel.getControlsHidden();
        } else {
          controlsHidden = null;
        }
        updateLiveDataRegistration(1, controlsHidden);
        Boolean hiddenValue;
        if (controlsHidden != null) {
          hiddenValue = (Boolean)controlsHidden.getValue();
        } else {
          hiddenValue = null;
        }
        // A null value likewise counts as not hidden. With no view model the controls are VISIBLE
        // and the drawable is loaded.
        boolean hidden = ViewDataBinding.safeUnbox(hiddenValue);
        boolean hiddenForVisibility = ViewDataBinding.safeUnbox(hiddenValue);
        if (controlsFlags != 0L) {
          dirtyFlags |= hidden ? 32L : 16L;
        }
        // The lens window background is only drawn while the controls are shown.
        if (!hidden) {
          rootBackground = AppCompatResources.getDrawable(this.rootLayout.getContext(), R.drawable.background_lens_windows);
        }
        boolean shown = !hiddenForVisibility;
        if ((dirtyFlags & 0xEL) != 0L) {
          dirtyFlags |= shown ? 512L : 256L;
        }
        if (!shown) {
          controlsVisibility = 8;
        }
      }
    }
    else
    {
      speakerButtonVisibility = 0;
    }
    // Listeners are attached only on a full rebind. They go through onClick to whichever view
    // model is current, so a new view model needs no reattachment.
    if ((dirtyFlags & 0x8L) != 0L)
    {
      this.backgroundImage.setOnClickListener(this.mCallback35);
      this.closeImage.setOnClickListener(this.mCallback37);
      this.shareImage.setOnClickListener(this.mCallback36);
    }
    if ((0xEL & dirtyFlags) != 0L)
    {
      this.backgroundImage.setVisibility(controlsVisibility);
      // When hidden, rootBackground stays null, which clears the root's background.
      ViewBindingAdapter.setBackground(this.rootLayout, rootBackground);
      this.closeImage.setVisibility(controlsVisibility);
      this.shareImage.setVisibility(controlsVisibility);
    }
    if ((dirtyFlags & 0xDL) != 0L) {
      this.speakerButton.setVisibility(speakerButtonVisibility);
    }
  }
  
  @Override
  public boolean hasPendingBindings()
  {
    synchronized (this)
    {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }
  
  @Override
  public void invalidateAll()
  {
    synchronized (this)
    {
      // This overwrites the bits instead of OR-ing them in. 0x8 is part of every mask, so the next
      // pass recomputes everything.
      this.mDirtyFlags = 8L;
    }
    requestRebind();
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    if (localFieldId != 0)
    {
      if (localFieldId != 1) {
        return false;
      }
      return onMutedChanged((androidx.lifecycle.MutableLiveData)object, fieldId);
    }
    return onEnabledChanged((androidx.lifecycle.LiveData)object, fieldId);
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean handled;
    // Only variable id 31 is accepted. Any other id returns false and leaves the view model
    // unchanged.
    if (31 == variableId)
    {
      setViewModel((LensViewModel)variable);
      handled = true;
    }
    else
    {
      handled = false;
    }
    return handled;
  }
}
