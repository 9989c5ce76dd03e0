/*
 * Binds a lens panel layout to a LensViewModel: a ConstraintLayout root holding back, copy, share
 * and speaker buttons. Two LiveData values of the view model drive the views. isTranslateEnabled
 * shows or hides the speaker button, and while isSelecting is true it hides back, copy and share
 * and drops the root background. Setters and LiveData callbacks only set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the lock and updates
 * only the views whose inputs changed. Clicks on the three action buttons come back through
 * onClick with a source id and are forwarded to the current view model.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import at.nk.tools.iTranslate.R;
import at.nk.tools.iTranslate.generated.callback.ClickListener;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class LensPanelBinding extends LensPanelBindingBase implements ClickListener.ClickHandler {

    /**
     * No included layouts and no id-only views: every view in the bindings array is found by its
     * binding tag, so both lookup tables are null.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mRoot;
    // listeners
    private final ClickListener mCallback94;
    private final ClickListener mCallback95;
    private final ClickListener mCallback93;

    /**
     * mapBindings walks root and fills a 5-slot array, with slot 0 the root ConstraintLayout and
     * slots 1 to 4 the tagged buttons handed to the base constructor.
     */
    public LensPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LensPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local observable fields, matching registration ids 0
        // (isTranslateEnabled) and 1 (isSelecting) used in executeBindings and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[2]
            );
        // Clearing each tag removes the binding marker that mapBindings used to locate the view,
        // leaving the view's tag free after binding.
        this.backButton.setTag(null);
        this.mRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mRoot.setTag(null);
        this.copyButton.setTag(null);
        this.shareButton.setTag(null);
        this.speakerButton.setTag(null);
        // Stores this binding on the root view so a later lookup from that view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback94 = new ClickListener(this, 2);
        // Each listener carries the source id that onClick switches on: 1 is share, 2 is copy and
        // 3 is back; the pairing with buttons is made in executeBindings.
        mCallback95 = new ClickListener(this, 3);
        mCallback93 = new ClickListener(this, 1);
        // Sets the full-refresh bit and schedules the first pass, so every expression is computed
        // and the click listeners are attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed, with 0x8; that bit belongs to both masks 0xd and 0xe
        // in executeBindings, so every value is recomputed, and only it triggers listener
        // attachment.
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // Schedules a pass that ends in executeBindings rather than binding immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a setter, a LiveData change or invalidateAll, means
            // executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 31 is accepted and routed to setViewModel; any other id returns false so the
        // caller knows this layout has no such variable.
        if (31 == variableId) {
            setViewModel((LensViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(LensViewModel viewModel) {
        // Bit 0x4 is in both masks, so a new view model makes the next pass re-read both LiveData
        // values and move both observer registrations to the new instances.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Reports id 31 to observers of this binding before the rebind is requested.
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids are the ones passed to updateLiveDataRegistration: 0 is the
        // isTranslateEnabled LiveData and 1 is the isSelecting LiveData; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0 :
                return onLoadingChanged((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onRegionChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoadingChanged(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelisLoading, int fieldId) {
        // A LiveData value change arrives with fieldId 0; bit 0x1 reruns only the 0xd branch (the
        // speaker button), and returning true lets the base class schedule the rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onRegionChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelisRegionSelection, int fieldId) {
        // Bit 0x2 selects only the 0xe branch: the root background and the visibility of back,
        // copy and share.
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
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslateEnabledGet = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsTranslateEnabled = null;
        boolean ViewModelisSelectingGet = false;
        boolean ViewModelisSelectingGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSelectingGet = false;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxViewModelisSelectingGet = null;
        android.graphics.drawable.Drawable ViewModelIsSelectingGetBackgroundLensWindowsMRootGetContext = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewVISIBLEViewGONE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelisSelecting = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewGONEViewVISIBLE = 0;
        LensViewModel viewModel = this.viewModel;

        // 0xd is 0x1 | 0x4 | 0x8: the isTranslateEnabled value changed, the view model changed, or
        // everything was invalidated.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isTranslateEnabled
                    ViewModelIsTranslateEnabled = viewModel.isTranslateEnabled();
                }

                // Registering under id 0 observes the current LiveData, or drops the old observer
                // when the view model is null; safeUnbox then maps a null value to false, so with
                // no view model the speaker button ends up GONE.
                updateLiveDataRegistration(0, ViewModelIsTranslateEnabled);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTranslateEnabled.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslateEnabledGet = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelIsTranslateEnabled != null ? ViewModelIsTranslateEnabled.getValue() : null);
        if((dirtyFlags & 0xdL) != 0) {
            if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslateEnabledGet) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isTranslateEnabled.get()) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTranslateEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        // 0xe is 0x2 | 0x4 | 0x8. Example: if isSelecting holds true, the root background is null
        // and back, copy and share are GONE; if it holds false or null, background_lens_windows is
        // loaded through the root's context and those three buttons are VISIBLE.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.isSelecting
                    ViewModelisSelecting = viewModel.isSelecting();
                }

                // Registration id 1 must match case 1 of onFieldChange so that changes to this
                // LiveData set bit 0x2.
                updateLiveDataRegistration(1, ViewModelisSelecting);

                // A null LiveData leaves the Boolean null, which safeUnbox maps to false.
                if (ViewModelisSelecting != null) {
                    // read viewModel.isSelecting.get()
                    androidxDatabindingViewDataBindingSafeUnboxViewModelisSelectingGet = ViewModelisSelecting.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelecting.get())
            ViewModelisSelectingGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelisSelectingGet);
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelecting.get())
            ViewModelisSelectingGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSelectingGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelisSelectingGet);
        if((dirtyFlags & 0xeL) != 0) {
            if(ViewModelisSelectingGet) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelecting.get()) ? null : R.drawable.background_lens_windows
            ViewModelIsSelectingGetBackgroundLensWindowsMRootGetContext = (ViewModelisSelectingGet) ? (null) : (AppCompatResources.getDrawable(mRoot.getContext(), R.drawable.background_lens_windows));
        if((dirtyFlags & 0xeL) != 0) {
            if(!ViewModelisSelectingGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSelectingGet) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isSelecting.get()) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewGONEViewVISIBLE = ((ViewModelisSelectingGetAndroidxDatabindingViewDataBindingSafeUnboxViewModelIsSelectingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        // Listeners are attached only on a full refresh, not on every value change: mCallback95
        // (id 3) goes to back, mCallback94 (id 2) to copy and mCallback93 (id 1) to share,
        // matching the cases in onClick.
        if ((dirtyFlags & 0x8L) != 0) {

            this.backButton.setOnClickListener(mCallback95);
            this.copyButton.setOnClickListener(mCallback94);
            this.shareButton.setOnClickListener(mCallback93);
        }
        // Views are written only after all values are computed; ViewBindingAdapter.setBackground
        // accepts a null drawable, which clears the root background while selecting.
        if ((dirtyFlags & 0xeL) != 0) {

            this.backButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewGONEViewVISIBLE);
            ViewBindingAdapter.setBackground(this.mRoot, ViewModelIsSelectingGetBackgroundLensWindowsMRootGetContext);
            this.copyButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewGONEViewVISIBLE);
            this.shareButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewGONEViewVISIBLE);
        }
        // The speaker button depends only on isTranslateEnabled, so it is updated under the 0xd
        // mask alone.
        if ((dirtyFlags & 0xdL) != 0) {

            this.speakerButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingGetViewVISIBLEViewGONE);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids come from the ClickListener instances made in the constructor: 2 is copy, 3
        // is back and 1 is share.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                LensViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // Reading this.viewModel once into a local means the null check and the call see
                // the same instance; with no view model the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTextCopied();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LensViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onBackClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LensViewModel viewModel = this.viewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onTextShared();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isTranslateEnabled
        flag 1 (0x2L): viewModel.isSelecting
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): !viewModel.isSelecting.get()
        flag 5 (0x20L): viewModel.isSelecting.get()
        flag 6 (0x40L): !viewModel.isTranslateEnabled.get()
        flag 7 (0x80L): viewModel.isTranslateEnabled.get()
        flag 8 (0x100L): viewModel.isSelecting.get()
        flag 9 (0x200L): !viewModel.isSelecting.get()
    flag mapping end*/
}
