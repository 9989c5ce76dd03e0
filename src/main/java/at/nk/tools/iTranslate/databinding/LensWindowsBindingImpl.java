/*
 * Binds a lens control overlay to a LensViewModel. The model's translateEnabled LiveData shows or
 * hides the speaker button. While isTranslatingText is true, the close, flash and gallery buttons
 * are hidden and the root background is dropped. Clicks on those three buttons are forwarded to
 * the model. setViewModel or a LiveData change sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then takes and clears those bits, re-reads only the values whose masks match,
 * re-registers the observers and updates the views.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import at.nk.tools.iTranslate.R;

public class LensWindowsBindingImpl extends LensControlsBinding2 implements at.nk.tools.iTranslate.generated.callback.ClickCallback.ClickCallbackListener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    private final android.view.View.OnClickListener closeIconClickListener;
    /**
     * Like closeIconClickListener, these are built in the constructor as ClickCallbacks with fixed
     * numbers (gallery 1, flash 2, close 3), and onClick switches on that same number as sourceId.
     */
    private final android.view.View.OnClickListener galleryIconClickListener;
    private final android.view.View.OnClickListener flashIconClickListener;
    /**
     * Bits: 0x1 translateEnabled changed, 0x2 isTranslatingText changed, 0x4 a new view model was
     * set, 0x8 full invalidation; the constructor's invalidateAll replaces the all-set start
     * value.
     */
    private long mDirtyFlags = -1L;

    public LensWindowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LensWindowsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed LiveData fields, matching local ids 0 and 1 used by
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[2]
            );
        // Tags are cleared once mapBindings has used them to locate the views.
        this.closeButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.flashButton.setTag(null);
        this.galleryButton.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        // listeners
        closeIconClickListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 3);
        galleryIconClickListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 1);
        flashIconClickListener = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 2);
        // Sets 0x8, which every mask in executeBindings contains, so the first pass binds
        // listeners, visibility and background together.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 alone already selects every update block, so no
                // earlier bit needs to survive.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any unconsumed bit means executeBindings still has work; executeBindings resets the
        // field to 0 when it starts.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 36 is accepted, the same id setViewModel passes to notifyPropertyChanged; any
        // other id returns false and changes nothing.
        if (36 == variableId) {
            setViewModel((com.privelio.itranslate.app.lens.viewmodel.LensViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.privelio.itranslate.app.lens.viewmodel.LensViewModel ViewModel) {
        // Bit 0x4 lies in both the 0xd and 0xe masks, so the next pass re-reads both LiveData
        // values from the new model and moves the observers onto them.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is translateEnabled and 1 is isTranslatingText, the ids given to
        // updateLiveDataRegistration; other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTranslateEnabled((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsTranslatingText((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTranslateEnabled(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelTranslateEnabled, int fieldId) {
        // Only fieldId 0 marks the field dirty and returns true; any other fieldId leaves the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTranslatingText(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsTranslatingText, int fieldId) {
        // Same rule as for translateEnabled, but it sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets
            // fresh bits that the next pass picks up instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsTranslatingText = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateEnabled = false;
        int viewModelTranslateEnabledViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText = false;
        android.graphics.drawable.Drawable drawableBackgroundLensWindows = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelTranslateEnabled = null;
        com.privelio.itranslate.app.lens.viewmodel.LensViewModel viewModel = mViewModel;
        int viewModelIsTranslatingTextViewGONEViewVISIBLE = 0;

        // 0xd = 0x1 | 0x4 | 0x8: translateEnabled changed, a new model was set, or the whole
        // binding was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.translateEnabled
                    viewModelTranslateEnabled = viewModel.getTranslateEnabled();
                }
                // Registers the LiveData under local id 0 so its later changes reach onFieldChange
                // with that id.
                updateLiveDataRegistration(0, viewModelTranslateEnabled);
                // safeUnbox turns a null model, null LiveData or null value into false, so in each
                // of those cases the speaker button ends up GONE.
                androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTranslateEnabled != null ? viewModelTranslateEnabled.getValue() : null);
            if((dirtyFlags & 0xdL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateEnabled) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read viewModel.translateEnabled.value ? View.VISIBLE : View.GONE
                viewModelTranslateEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTranslateEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // 0xe = 0x2 | 0x4 | 0x8: isTranslatingText changed, a new model was set, or the whole
        // binding was invalidated.
        if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.isTranslatingText
                    viewModelIsTranslatingText = viewModel.isTranslatingTextProperty();
                }
                // Registers under local id 1. Example: value true gives GONE for the three buttons
                // and a null root background; false or null gives VISIBLE and
                // background_lens_windows, loaded with the root's context.
                updateLiveDataRegistration(1, viewModelIsTranslatingText);


                // read viewModel.isTranslatingText.value
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText = androidx.databinding.ViewDataBinding.safeUnbox((viewModelIsTranslatingText != null) ? viewModelIsTranslatingText.getValue() : null);
                // read viewModel.isTranslatingText.value ? View.GONE : View.VISIBLE
                viewModelIsTranslatingTextViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.isTranslatingText.value ? no background : @drawable/background_lens_windows
                drawableBackgroundLensWindows = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText) ? (null) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(rootLayout.getContext(), R.drawable.background_lens_windows)));
            if((dirtyFlags & 0xeL) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xeL) != 0) {
                if(!androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslatingText) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // Listeners are attached only on full invalidation, because the listener objects never
        // change after construction.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeButton.setOnClickListener(closeIconClickListener);
            this.flashButton.setOnClickListener(flashIconClickListener);
            this.galleryButton.setOnClickListener(galleryIconClickListener);
        }
        // The three buttons share one visibility value, so they show or hide together with the
        // root background.
        if ((dirtyFlags & 0xeL) != 0) {

            this.closeButton.setVisibility(viewModelIsTranslatingTextViewGONEViewVISIBLE);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rootLayout, drawableBackgroundLensWindows);
            this.flashButton.setVisibility(viewModelIsTranslatingTextViewGONEViewVISIBLE);
            this.galleryButton.setVisibility(viewModelIsTranslatingTextViewGONEViewVISIBLE);
        }
        // Runs when translateEnabled or the model changed, independent of the isTranslatingText
        // block above.
        if ((dirtyFlags & 0xdL) != 0) {

            this.speakerButton.setVisibility(viewModelTranslateEnabledViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // The model is read at click time; while none is set, every click is ignored.
        com.privelio.itranslate.app.lens.viewmodel.LensViewModel viewModel = mViewModel;

        switch(sourceId) {
            // Source 3 is the close button's callback and calls onSpeakRequested.
            case 3: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onSpeakRequested();
                }
                break;
            }
            // Source 1 is the gallery button's callback and calls onShareRequested.
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onShareRequested();
                }
                break;
            }
            // Source 2 is the flash button's callback and calls onCopyRequested.
            case 2: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.onCopyRequested();
                }
                break;
            }
        }
    }
}
