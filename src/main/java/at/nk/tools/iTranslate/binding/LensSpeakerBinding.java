/*
 * Connects a speaker-controls layout to a LensViewModel. The view model's getIsTranslateEnabled
 * LiveData shows or hides speakerButton, and its getIsSelecting LiveData shows or hides the three
 * icons and sets the root background. Icon taps call back into the view model. Changes arrive as
 * dirty bits: setViewModel sets 0x4, the two LiveData observers set 0x1 and 0x2 through
 * onFieldChange, and invalidateAll sets 0x8. executeBindings then recomputes only the groups whose
 * mask overlaps the pending bits.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

/**
 * Binds the four speaker control views to LensViewModel. It acts as its own click handler, and
 * ClickListener routes source ids 1 to 3 into onClick.
 */
public class LensSpeakerBinding extends SpeakerControlsBinding implements ClickListener.ClickHandler {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final View.OnClickListener mboundView1;

  @NonNull
  private final View.OnClickListener mboundView2;

  @NonNull
  private final View.OnClickListener mboundView3;

  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  public LensSpeakerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LensSpeakerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, ids 0 and 1, match the two LiveData registrations made in executeBindings.
    super(bindingComponent, root, 2
        , (ImageView) bindings[4]
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (SpeakerButton) bindings[2]
        );
    this.firstIcon.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.secondIcon.setTag(null);
    this.thirdIcon.setTag(null);
    this.speakerButton.setTag(null);
    setRootTag(root);
    // Each listener is built with a source id that onClick switches on. They must exist before the
    // first executeBindings, which attaches them because invalidateAll sets 0x8.
    mboundView3 = new ClickListener(this, 3);
    mboundView1 = new ClickListener(this, 1);
    mboundView2 = new ClickListener(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs. 0x8 alone is enough because both masks 0xd and 0xe include it,
        // so every group is recomputed and the listeners are reattached.
        mDirtyFlags = 0x8L;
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
    // 31 is the same id passed to notifyPropertyChanged in setViewModel; any other id is rejected
    // with false.
    if (31 == variableId) {
      setViewModel((LensViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable LensViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x4 lies in both 0xd and 0xe, so a new view model makes both LiveData sources be read
      // again and re-registered against it.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(31);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsSpeaking((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelIsMuted((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsSpeaking(androidx.lifecycle.LiveData<Boolean> ViewModelIsSpeaking, int fieldId) {
    // fieldId 0 is a change to the observed LiveData as a whole; any other id is ignored and
    // returns false.
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsMuted(androidx.lifecycle.MutableLiveData<Boolean> ViewModelIsMuted, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  // Dirty flags: 0x1 translate-enabled data, 0x2 selecting data, 0x4 view model, 0x8 listeners.
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are copied and cleared under the lock, so changes that arrive while bindings run set
      // fresh bits for the next pass instead of being lost.
      mDirtyFlags = 0;
    }
    int viewModelIsMutedViewVISIBLEViewINVISIBLE = 0;
    boolean viewModelIsMutedGetValue = false;
    boolean viewModelIsSpeakingGetValueJavaLangObjectNullBooleanFalse = false;
    LiveData<Boolean> viewModelIsSpeaking = null;
    int viewModelIsSpeakingViewVISIBLEViewGONE = 0;
    LiveData<Boolean> viewModelIsMuted = null;
    LensViewModel viewModel = this.viewModel;
    Boolean viewModelIsSpeakingGetValue = null;
    Drawable viewModelIsMutedBooleanTrueDrawableViewModelIsMutedBooleanFalseDrawable = null;
    boolean viewModelIsMutedGetValueJavaLangObjectNullBooleanFalse = false;
    Boolean viewModelIsMutedGetValue1 = null;

    // Example: only the selecting LiveData changed, so dirtyFlags is 0x2. 0x2 & 0xd is 0, so the
    // speaker block and its view update are skipped, while 0x2 & 0xe is nonzero, so the icons and
    // background are recomputed.
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                        viewModelIsSpeaking = viewModel.getIsTranslateEnabled();
                }
                // Registers the value, null included, as local field 0 and replaces any earlier
                // source, so later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelIsSpeaking);

                if (viewModelIsSpeaking != null) {
                        viewModelIsSpeakingGetValue = viewModelIsSpeaking.getValue();
                }

                // safeUnbox maps a null Boolean to false, so with no view model or no value yet
                // the speaker button is GONE.
                viewModelIsSpeakingGetValueJavaLangObjectNullBooleanFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsSpeakingGetValue);
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsSpeakingGetValueJavaLangObjectNullBooleanFalse) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    viewModelIsSpeakingViewVISIBLEViewGONE = ((viewModelIsSpeakingGetValueJavaLangObjectNullBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                        viewModelIsMuted = viewModel.getIsSelecting();
                }
                updateLiveDataRegistration(1, viewModelIsMuted);

                if (viewModelIsMuted != null) {
                        viewModelIsMutedGetValue1 = viewModelIsMuted.getValue();
                }

                // Null again unboxes to false, so with no value the icons are VISIBLE and the
                // background drawable is applied.
                viewModelIsMutedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMutedGetValue1);
                viewModelIsMutedGetValueJavaLangObjectNullBooleanFalse = !(viewModelIsMutedGetValue);
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsMutedGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // The background is only shown while the value is false.
                    viewModelIsMutedBooleanTrueDrawableViewModelIsMutedBooleanFalseDrawable = ((viewModelIsMutedGetValue) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.background_lens_windows)));

                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelIsMutedGetValueJavaLangObjectNullBooleanFalse) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // Icons are VISIBLE when not selecting and GONE, not INVISIBLE, when
                    // selecting.
                    viewModelIsMutedViewVISIBLEViewINVISIBLE = ((viewModelIsMutedGetValueJavaLangObjectNullBooleanFalse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Runs only on 0x8, which comes from invalidateAll, since the listeners never change after
    // construction.
    if ((dirtyFlags & 0x8L) != 0) {
        // Icons map crosswise: firstIcon gets source id 3 (onBackClicked), secondIcon gets 2
        // (onTextCopied) and thirdIcon gets 1 (onTextShared).
        this.firstIcon.setOnClickListener(mboundView3);
        this.secondIcon.setOnClickListener(mboundView2);
        this.thirdIcon.setOnClickListener(mboundView1);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        this.firstIcon.setVisibility(viewModelIsMutedViewVISIBLEViewINVISIBLE);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, viewModelIsMutedBooleanTrueDrawableViewModelIsMutedBooleanFalseDrawable);
        this.secondIcon.setVisibility(viewModelIsMutedViewVISIBLEViewINVISIBLE);
        this.thirdIcon.setVisibility(viewModelIsMutedViewVISIBLEViewINVISIBLE);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        this.speakerButton.setVisibility(viewModelIsSpeakingViewVISIBLEViewGONE);
    }
  }

  @Override
  public final void onClick(int sourceId , android.view.View callbackArg_0) {
          // The view model is read once per click; when it is null, or the source id is not 1 to
          // 3, the click does nothing.
          LensViewModel viewModel = this.viewModel;

          boolean viewModelJavaLangObjectNull = false;

          switch(sourceId) {
              case 1: {
                      viewModelJavaLangObjectNull = (viewModel) != (null);
                      if (viewModelJavaLangObjectNull) {
                              viewModel.onTextShared();
                      }
                      break;
              }
              case 2: {
                      viewModelJavaLangObjectNull = (viewModel) != (null);
                      if (viewModelJavaLangObjectNull) {
                              viewModel.onTextCopied();
                      }
                      break;
              }
              case 3: {
                      viewModelJavaLangObjectNull = (viewModel) != (null);
                      if (viewModelJavaLangObjectNull) {
                              viewModel.onBackClicked();
                      }
                      break;
              }
          }
  }
}
