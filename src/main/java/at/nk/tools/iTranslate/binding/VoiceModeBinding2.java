/*
 * Binds a VoiceModeViewModel and two Drawables to a voice-mode screen. setRightIcon sets bit 0x10,
 * setLeftIcon 0x20 and setViewModel 0x40; the four observed LiveData slots set 0x1 to 0x8, and
 * invalidateAll sets 0x80. executeBindings takes and clears the mask, re-reads only the view-model
 * LiveData whose mask matches, and re-registers them in slots 0 to 3. It then updates the overlay
 * visibility, the mic and stop button images, the spinner's visibility and tint, the keyboard
 * button background and the status text. The two drawables are plain fields, so only their own bit
 * or a full rebind reapplies them.
 */
package at.nk.tools.iTranslate.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.ViewBindings;
import com.privelio.itranslate.app.switchmaps.VoiceModeViewModel;
import com.privelio.itranslate.app.views.SMImageButton;
import com.privelio.itranslate.app.voicemode.view.ListeningAnimationButton;
import com.privelio.itranslate.app.voicemode.view.PullToClearLayout;

/**
 * The parent VoiceModeBinding declares the view fields and the rightIcon, leftIcon and mViewModel
 * fields used here.
 */
public class VoiceModeBinding2 extends VoiceModeBinding {

    // Views
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids map to slots 6 to 9. Slots 0 to 5 are the views whose tags the constructor clears, for
     * the 10 slots passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.banner_no_internet_connection, 6);
        sViewsWithIds.put(R.id.pulltodelete_swiperefreshlayout, 7);
        sViewsWithIds.put(R.id.data_recyclerview, 8);
        sViewsWithIds.put(R.id.bottom_buttons_layout, 9);
    }

    // Bits of the bindings that still have to be rebound
    private long mDirtyFlags = -1;

    public VoiceModeBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private VoiceModeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields match the slots 0 to 3 in onFieldChange. The casts follow the parent's
        // parameter order, which puts the root, bindings[0], sixth.
        super(bindingComponent, root, 4
                , (View) bindings[6]
                , (ConstraintLayout) bindings[9]
                , (RecyclerView) bindings[8]
                , (ListeningAnimationButton) bindings[3]
                , (ProgressBar) bindings[2]
                , (ConstraintLayout) bindings[0]
                , (PullToClearLayout) bindings[7]
                , (ListeningAnimationButton) bindings[5]
                , (TextView) bindings[1]
                , (SMImageButton) bindings[4]
        );
        this.micButton.setTag(null);
        this.loadingSpinner.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.stopButton.setTag(null);
        this.statusText.setTag(null);
        this.keyboardButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask below (0xcf, 0xc1, 0xc2, 0xc4, 0xc8, 0xa0 and 0x90), so
            // the next pass refreshes all views; this also replaces the initial -1.
            mDirtyFlags = 0x80L;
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
        // Ids 24, 12 and 31 select the right icon, the left icon and the view model; any other id
        // returns false.
        if (24 == variableId) {
            setRightIcon((Drawable) variable);
        } else if (12 == variableId) {
            setLeftIcon((Drawable) variable);
        } else if (31 == variableId) {
            setViewModel((VoiceModeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setRightIcon(Drawable RightIcon) {
        // 0x10 appears only in mask 0x90, so only the stop button image is reapplied.
        this.rightIcon = RightIcon;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLeftIcon(Drawable LeftIcon) {
        // 0x20 appears only in mask 0xa0, so only the mic button image is reapplied.
        this.leftIcon = LeftIcon;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setViewModel(VoiceModeViewModel ViewModel) {
        // 0x40 is in masks 0xc1, 0xc2, 0xc4 and 0xc8 but not in 0xa0 or 0x90. A new model
        // therefore re-reads and re-registers all four LiveData, while the icons stay as they were
        // set.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // As registered in executeBindings, slot 0 holds getIsStarting(), slot 1 getIsOffline(),
        // slot 2 getNoConnectionBannerVisibility() and slot 3 getMutedState(). Each handler sets
        // the bit of its slot number, for example slot 0 sets 0x1, which only masks 0xcf and 0xc1
        // test.
        switch (localFieldId) {
            case 0:
                return onChangeMutedState((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeListeningState((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeColorState((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeOfflineState((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMutedState(MutableLiveData<Boolean> MutedState, int fieldId) {
        // fieldId 0 means the value changed; only then is the bit set and true returned to request
        // a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListeningState(LiveData<Boolean> ListeningState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }


    private boolean onChangeColorState(LiveData<Integer> ColorState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                // Slot 2 sets 0x4, so only the overlay visibility is recomputed.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeOfflineState(LiveData<Boolean> OfflineState, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared under the lock, so changes that arrive during the pass
        // are handled by the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied once. A setter that runs during this pass takes effect in the next
        // pass through its dirty bit, not in this one.
        Drawable rightIcon = this.rightIcon;
        Drawable leftIcon = this.leftIcon;
        VoiceModeViewModel viewModel = mViewModel;
        LiveData<Boolean> listeningState = null;
        int colorState = 0;
        int loadingSpinnerTint = 0;
        LiveData<Boolean> offlineState = null;
        Boolean offlineStateGet = null;
        LiveData<Integer> colorStateValue = null;
        Drawable offlineStateBoolDrawableillBackgroundButtonCloseVoicedrawableillBackgroundButtonCloseVoice = null;
        boolean androidDatabindingViewDataBindingSafeUnboxListeningState = false;
        LiveData<Boolean> isMuted = null;
        boolean isMutedGet = false;
        boolean offlineStateGetColorColorOfflineColorColorOnlineColor1 = false;
        boolean androidDatabindingViewDataBindingSafeUnboxOfflineState = false;

        // 0xcf covers the four LiveData bits plus 0x40 and 0x80, so a pass caused only by 0x10 or
        // 0x20 skips every LiveData read.
        if ((dirtyFlags & 0xcfL) != 0) {


            // Example: a slot 0 change gives dirtyFlags 0x1. It matches 0xc1 here and in the
            // spinner visibility block, and no other mask.
            if ((dirtyFlags & 0xc1L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIsStarting()
                    listeningState = viewModel.getIsStarting();
                }
                updateLiveDataRegistration(0, listeningState);


                // read viewModel.getIsStarting().getValue()
                androidDatabindingViewDataBindingSafeUnboxListeningState =
                        safeUnbox(listeningState != null ? listeningState.getValue() : null);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getIsOffline()
                    offlineState = viewModel.getIsOffline();
                }
                updateLiveDataRegistration(1, offlineState);


                if (offlineState != null) {
                    // read viewModel.getIsOffline().getValue()
                    offlineStateGet = offlineState.getValue();
                }


                // The same value is unboxed into two booleans, with null becoming false. False
                // selects online_color for the spinner tint and the regular keyboard button
                // background.
                offlineStateGetColorColorOfflineColorColorOnlineColor1 = safeUnbox(offlineStateGet);
                androidDatabindingViewDataBindingSafeUnboxOfflineState = safeUnbox(offlineStateGet);
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= offlineStateGetColorColorOfflineColorColorOnlineColor1 ? 0x200L : 0x100L;
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= androidDatabindingViewDataBindingSafeUnboxOfflineState ? 0x800L : 0x400L;
                }
                // spinner tint: offline or online color
                loadingSpinnerTint = getColorFromResource(loadingSpinner, offlineStateGetColorColorOfflineColorColorOnlineColor1 ? R.color.offline_color : R.color.online_color);
                // keyboard button background: offline or regular
                offlineStateBoolDrawableillBackgroundButtonCloseVoicedrawableillBackgroundButtonCloseVoice =
                        androidDatabindingViewDataBindingSafeUnboxOfflineState
                                ? androidx.appcompat.content.res.AppCompatResources.getDrawable(keyboardButton.getContext(), R.drawable.background_button_close_voicemode_offline)
                                : androidx.appcompat.content.res.AppCompatResources.getDrawable(keyboardButton.getContext(), R.drawable.background_button_close_voicemode);
            }
            // The Integer is applied as a visibility. A null value unboxes to 0, which equals
            // View.VISIBLE, so overlayView is shown when no value is present.
            if ((dirtyFlags & 0xc4L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getNoConnectionBannerVisibility()
                    colorStateValue = viewModel.getNoConnectionBannerVisibility();
                }
                updateLiveDataRegistration(2, colorStateValue);


                // read viewModel.getNoConnectionBannerVisibility().getValue()
                colorState = safeUnbox(colorStateValue != null ? colorStateValue.getValue() : null);
            }
            // getMutedState() is registered in slot 3, and its unboxed value, false when null,
            // controls statusText.
            if ((dirtyFlags & 0xc8L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMutedState()
                    isMuted = viewModel.getMutedState();
                }
                updateLiveDataRegistration(3, isMuted);


                // read viewModel.getMutedState().getValue()
                isMutedGet = safeUnbox(isMuted != null ? isMuted.getValue() : null);
            }
        }

        if ((dirtyFlags & 0xc4L) != 0) {

            // The raw integer is passed through, so the LiveData is expected to hold View.VISIBLE,
            // INVISIBLE or GONE.
            this.overlayView.setVisibility(colorState);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            // leftIcon goes to micButton, and a null value is passed through as it is.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.micButton, leftIcon);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            ViewBindings.setVisibleOrGone(this.loadingSpinner, androidDatabindingViewDataBindingSafeUnboxListeningState);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // setIndeterminateTintList exists from API 21 on. On older builds the tint is skipped,
            // but the keyboard background is still set.
            if (getBuildSdkInt() >= 21) {
                this.loadingSpinner.setIndeterminateTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(loadingSpinnerTint));
            }
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.keyboardButton, offlineStateBoolDrawableillBackgroundButtonCloseVoicedrawableillBackgroundButtonCloseVoice);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // rightIcon goes to stopButton.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.stopButton, rightIcon);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // statusText follows getMutedState(), not the listening or offline flags.
            ViewBindings.setVisibleOrGone(this.statusText, isMutedGet);
        }
    }
}
