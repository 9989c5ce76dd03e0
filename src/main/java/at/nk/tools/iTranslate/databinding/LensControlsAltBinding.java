/*
 * Binds the horizontal lens control bar to a LensViewModel. setViewModel and the LiveData change
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the lock and updates only the views whose inputs changed. The two
 * LiveData sources are observed through slots 0 and 1 of updateLiveDataRegistration, which route
 * their changes back into onFieldChange. The three image clicks go through ClickCallback objects
 * that call onClick with a source id, and onClick forwards each one to the current view model.
 */
package at.nk.tools.iTranslate.databinding;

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
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import at.nk.tools.iTranslate.R;

import com.cynolor.speechkit.view.SpeakerButton;
import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

/**
 * Binding of controls_bar_horizontal_reverse: clicks go to the LensViewModel (speak, copy, share),
 * and visibility and background follow translateEnabled and isTranslatingText.
 */
public class LensControlsAltBinding extends LensControlsAltBaseBinding implements at.nk.tools.iTranslate.generated.callback.ClickCallback.ClickCallbackListener {

    /**
     * Both are null: the layout has no included layouts and no views that are looked up by id
     * alone.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // variables
    private long mDirtyFlags = -1;
    // views
    private final ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback10;
    /**
     * Each callback carries the source id given in the constructor, and onClick switches on that
     * id; the number in the field name is not the id.
     */
    private final View.OnClickListener mCallback12;
    private final View.OnClickListener mCallback11;

    public LensControlsAltBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects five views from the layout into an array, and the private
        // constructor casts the entries by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LensControlsAltBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData slots: slot 0 drives the speaker button and slot 1
        // drives the images and background. Index 4 becomes imageA, 3 imageB, 1 imageC, 2 the
        // speaker button and 0 the root ConstraintLayout.
        super(bindingComponent, root, 2
                , (ImageView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[1]
                , (SpeakerButton) bindings[2]
        );
        // The tags are cleared once mapBindings has used them to find the views.
        this.imageA.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageB.setTag(null);
        this.imageC.setTag(null);
        this.speakerButton.setTag(null);
        // Links this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback10 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 2);
        mCallback12 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 3);
        mCallback11 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 1);
        // This must run after the callbacks are created, because the first bind attaches them to
        // the images and would otherwise attach nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. It falls in both the 0xd and 0xe masks, so both
                // LiveData values are read and registered, and it is the only bit that attaches
                // the click listeners. Assigning it instead of OR-ing loses nothing, because 0x8
                // already triggers every other bit's work.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A bit that is still set means executeBindings has not yet consumed that change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 36 is accepted; any other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (36 == variableId) {
            setViewModel((LensViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LensViewModel ViewModel) {
        // Bit 0x4 lies in both the 0xd and 0xe masks. A new view model therefore re-reads both
        // LiveData sources and moves both observer slots to them, while the listeners are not
        // re-attached because 0x8 stays clear.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Reported with the same id 36 that setVariable accepts.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateLiveDataRegistration; returning true
        // asks for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsVisible((MediatorLiveData) object, fieldId);
            case 1 :
                return onChangeViewModelTranslatingEnabled((MutableLiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsVisible(MediatorLiveData ViewModelIsVisible, int fieldId) {
        // fieldId 0 is the value change a LiveData reports. Bit 0x1 then limits the next rebind to
        // the speaker button's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTranslatingEnabled(MutableLiveData ViewModelTranslatingEnabled, int fieldId) {
        // Bit 0x2 limits the next rebind to the images' visibility and the root background.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // The ids come from the ClickCallback constructors: 1 is attached to imageC, 2 to imageB
        // and 3 to imageA. The view model is read at click time, so a click before setViewModel,
        // or after it is set to null, does nothing.
        switch(sourceId) {
            case 1: {
                // viewModel
                LensViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onShareRequested();
                }
                break;
            }
            case 2: {
                // viewModel
                LensViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onCopyRequested();
                }
                break;
            }
            case 3: {
                // viewModel
                LensViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onSpeakRequested();
                }
                break;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during binding
        // then sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel
        LensViewModel viewModel = this.viewModel;
        // viewModel.translatingEnabled.value ? View.GONE : View.VISIBLE
        int imagesVisibility = 0;
        // viewModel.translatingEnabled.value ? null : background_lens_windows
        Drawable background = null;
        // viewModel.isVisible.value ? View.VISIBLE : View.GONE
        int speakerButtonVisibility = 0;

        // 0xf covers every input bit, and the inner masks pick the work. For example, a change in
        // isTranslatingTextProperty sets only 0x2. That misses 0xd (0x1|0x4|0x8) but hits 0xe
        // (0x2|0x4|0x8), so only the images and the background are refreshed.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData viewModelIsVisible = null;
                if (viewModel != null) {
                    // read viewModel.isVisible
                    viewModelIsVisible = viewModel.getTranslateEnabled();
                }
                // This runs even when the source is null, so a null view model drops the observer
                // on slot 0.
                updateLiveDataRegistration(0, viewModelIsVisible);

                // safeUnbox turns a null value into false, so the speaker button stays GONE unless
                // getTranslateEnabled holds true.
                boolean viewModelIsVisibleValue = ViewDataBinding.safeUnbox(viewModelIsVisible != null ? (Boolean) viewModelIsVisible.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelIsVisibleValue) {
                            dirtyFlags |= 0x80L;
                    } else {
                            dirtyFlags |= 0x40L;
                    }
                }
                speakerButtonVisibility = viewModelIsVisibleValue ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData viewModelTranslatingEnabled = null;
                if (viewModel != null) {
                    // read viewModel.translatingEnabled
                    viewModelTranslatingEnabled = viewModel.isTranslatingTextProperty();
                }
                // Slot 1 observes isTranslatingTextProperty, and its changes arrive through
                // onChangeViewModelTranslatingEnabled as bit 0x2.
                updateLiveDataRegistration(1, viewModelTranslatingEnabled);

                Boolean viewModelTranslatingEnabledValue = null;
                if (viewModelTranslatingEnabled != null) {
                    viewModelTranslatingEnabledValue = (Boolean) viewModelTranslatingEnabled.getValue();
                }
                // Both locals hold the same unboxed value, with null becoming false.
                boolean translatingEnabled = ViewDataBinding.safeUnbox(viewModelTranslatingEnabledValue);
                boolean translatingEnabled1 = ViewDataBinding.safeUnbox(viewModelTranslatingEnabledValue);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (translatingEnabled) {
                            dirtyFlags |= 0x20L;
                    } else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // While translating, background stays null, which clears the root's background;
                // otherwise the lens window drawable is loaded through the root's context.
                if (!translatingEnabled) {
                    background = AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.background_lens_windows);
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (!translatingEnabled1) {
                            dirtyFlags |= 0x200L;
                    } else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // imagesVisibility starts at 0, which is View.VISIBLE, so the images are hidden
                // only while translating.
                if (translatingEnabled1) {
                    imagesVisibility = View.GONE;
                }
            }
        }
        // Listeners are attached only on a full refresh and stay in place across later rebinds.
        if ((dirtyFlags & 0x8L) != 0) {
            this.imageA.setOnClickListener(mCallback12);
            this.imageB.setOnClickListener(mCallback10);
            this.imageC.setOnClickListener(mCallback11);
        }
        // The root background and the three images are set together because they share one source.
        if ((dirtyFlags & 0xeL) != 0) {
            this.imageA.setVisibility(imagesVisibility);
            ViewBindingAdapter.setBackground(this.mboundView0, background);
            this.imageB.setVisibility(imagesVisibility);
            this.imageC.setVisibility(imagesVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.speakerButton.setVisibility(speakerButtonVisibility);
        }
    }

}
