/*
 * Binds the lens overlay layout to a LensViewModel held in mViewModel. Three LiveData values from
 * the model drive the visibility of the progress bar, the status text and the speaker button.
 * setViewModel and invalidateAll set dirty bits and request a rebind, and LiveData changes arrive
 * through onFieldChange, each setting one bit per source. executeBindings snapshots and clears the
 * bits, re-fetches and re-registers only the LiveData whose bits are set, and applies only the
 * affected visibilities. Bits: 0x1 showSelection, 0x2 selected label text, 0x4 translateEnabled,
 * 0x8 view model, 0x10 full invalidate.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class LensOverlayBindingImpl extends LensFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // The four views without bound values take array slots 4 to 7; slots 1 to 3 hold the three
        // views whose visibility is bound, and slot 0 is the root, giving the 8 passed to
        // mapBindings.
        sViewsWithIds.put(R.id.background, 4);
        sViewsWithIds.put(R.id.share_button, 5);
        sViewsWithIds.put(R.id.close_object_area, 6);
        sViewsWithIds.put(R.id.label_list, 7);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LensOverlayBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LensOverlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 3 gives one observable slot per LiveData: 0 showSelection, 1 selected
        // label text, 2 translateEnabled.
        super(bindingComponent, root, 3
                , (android.widget.ImageView) bindings[4]
                , (android.widget.ImageView) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.ImageView) bindings[5]
                , (com.cynolor.speechkit.view.SpeakerButton) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ProgressBar) bindings[1]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.speakerButton.setTag(null);
        this.statusText.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 alone marks everything stale: every visibility mask in executeBindings includes
            // it, so the next pass recomputes and applies all three.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 36 is accepted; the value is cast to LensViewModel, so a value of another type
        // throws ClassCastException, and any other id returns false without storing anything.
        if (36 == variableId) {
            setViewModel((com.privelio.itranslate.app.lens.viewmodel.LensViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.privelio.itranslate.app.lens.viewmodel.LensViewModel ViewModel) {
        // A new model sets 0x8, which is in every mask, so all three LiveData are fetched from the
        // new model and re-registered on the next rebind.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the showSelection LiveData, slot 1 the selected label text and slot 2
        // translateEnabled, as registered in executeBindings; any other slot returns false.
        switch (localFieldId) {
            case 0:
                return onTitleLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onSubtitleLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2:
                return onMediatorLiveDataChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> LiveDataTitle, int fieldId) {
        // Field id 0 sets 0x1 and returns true so the base class requests a rebind; any other id
        // returns false and leaves the flags alone.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSubtitleLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> LiveDataSubtitle, int fieldId) {
        // Same pattern for slot 1: field id 0 sets 0x2.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onMediatorLiveDataChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> status, int fieldId) {
        // Slot 2: field id 0 sets 0x4, which only the speaker-button mask 0x1c contains.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock, so changes arriving during this pass set
        // fresh bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LensViewModel viewModel = mViewModel;
        // Starts at 0, which is View.VISIBLE, and changes only to GONE when translateEnabled is
        // false.
        int translateEnabledSpeakerButtonVISIBLEViewGONE = 0;
        int showSelectionProgressBarVISIBLEViewGONE;
        int selectedLabelTextStatusTextVISIBLEViewGONE;

        // 0x1f is the union of all five input bits; with none set, nothing is recomputed or
        // applied.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = 0x10 | 0x8 | 0x1, so the progress bar depends on invalidation, the model and
            // showSelection. Example: if only showSelection changed, dirtyFlags is 0x1; 0x1 & 0x19
            // is nonzero while 0x1 & 0x1a and 0x1 & 0x1c are zero, so only the progress bar is
            // updated.
            long showSelectionDirtyFlags = dirtyFlags & 0x19L;
            if (showSelectionDirtyFlags != 0) {
                LiveData<java.lang.Boolean> androidxLifecycleLiveDataViewModelShowSelection;
                if (viewModel != null) {
                    androidxLifecycleLiveDataViewModelShowSelection = viewModel.getShowSelection();
                } else {
                    androidxLifecycleLiveDataViewModelShowSelection = null;
                }
                // Points observer slot 0 at the current LiveData, so its later changes reach
                // onFieldChange as slot 0; with a null model, null is registered and the slot has
                // no source.
                updateLiveDataRegistration(0, androidxLifecycleLiveDataViewModelShowSelection);
                // A null model, a null LiveData or a null value all unbox to false, which hides
                // the progress bar.
                boolean showSelection = androidx.databinding.ViewDataBinding.safeUnbox((androidxLifecycleLiveDataViewModelShowSelection != null) ? androidxLifecycleLiveDataViewModelShowSelection.getValue() : null);
                if (showSelectionDirtyFlags != 0) {
                    if (showSelection) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                showSelectionProgressBarVISIBLEViewGONE = showSelection ? View.VISIBLE : View.GONE;
            } else {
                showSelectionProgressBarVISIBLEViewGONE = 0;
            }

            long selectedLabelTextDirtyFlags = dirtyFlags & 0x1aL;
            if (selectedLabelTextDirtyFlags != 0) {
                LiveData<java.lang.String> liveDataSelectedLabelTextLiveData;
                if (viewModel != null) {
                    liveDataSelectedLabelTextLiveData = viewModel.getSelectedLabelTextProperty();
                } else {
                    liveDataSelectedLabelTextLiveData = null;
                }
                updateLiveDataRegistration(1, liveDataSelectedLabelTextLiveData);
                java.lang.String liveDataSelectedLabelTextLiveDataValue = (liveDataSelectedLabelTextLiveData != null) ? liveDataSelectedLabelTextLiveData.getValue() : null;
                // Visibility depends only on the text being non-null; an empty string still shows
                // the status text.
                boolean hasSelectedLabelText = liveDataSelectedLabelTextLiveDataValue != null;
                if (selectedLabelTextDirtyFlags != 0) {
                    if (hasSelectedLabelText) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                selectedLabelTextStatusTextVISIBLEViewGONE = hasSelectedLabelText ? View.VISIBLE : View.GONE;
            } else {
                selectedLabelTextStatusTextVISIBLEViewGONE = 0;
            }

            // 0x1c = 0x10 | 0x8 | 0x4; the speaker button follows translateEnabled only.
            long translateEnabledDirtyFlags = dirtyFlags & 0x1cL;
            if (translateEnabledDirtyFlags != 0) {
                LiveData<java.lang.Boolean> androidxLifecycleLiveDataViewModelTranslateEnabled;
                if (viewModel != null) {
                    androidxLifecycleLiveDataViewModelTranslateEnabled = viewModel.getTranslateEnabled();
                } else {
                    androidxLifecycleLiveDataViewModelTranslateEnabled = null;
                }
                updateLiveDataRegistration(2, androidxLifecycleLiveDataViewModelTranslateEnabled);
                boolean translateEnabled = androidx.databinding.ViewDataBinding.safeUnbox((androidxLifecycleLiveDataViewModelTranslateEnabled != null) ? androidxLifecycleLiveDataViewModelTranslateEnabled.getValue() : null);
                if (translateEnabledDirtyFlags != 0) {
                    if (translateEnabled) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // A null model or value unboxes to false and hides the button; true leaves the
                // VISIBLE default.
                if (!translateEnabled) {
                    translateEnabledSpeakerButtonVISIBLEViewGONE = View.GONE;
                }
            }
        } else {
            showSelectionProgressBarVISIBLEViewGONE = 0;
            selectedLabelTextStatusTextVISIBLEViewGONE = 0;
        }
        // Each view is written only when its own mask matches, so an untouched view keeps its
        // current visibility.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.speakerButton.setVisibility(translateEnabledSpeakerButtonVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.statusText.setVisibility(selectedLabelTextStatusTextVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.progressBar.setVisibility(showSelectionProgressBarVISIBLEViewGONE);
        }
    }
}
