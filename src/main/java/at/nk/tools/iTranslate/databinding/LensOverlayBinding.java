/*
 * Binds the lens overlay to a LensViewModel by observing two of its LiveData values.
 * translateEnabled shows or hides the speaker button. isTranslatingText, while true, hides the
 * close, flash and gallery buttons and removes the root background. setViewModel and the LiveData
 * callbacks in onFieldChange only set dirty bits; executeBindings clears them under the lock,
 * re-registers both observers for the current model and writes the views. Clicks pass through
 * three ClickCallback objects whose source ids route back into onClick, which forwards to the
 * model if one is set.
 */
package at.nk.tools.iTranslate.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.lens.viewmodel.LensViewModel;

public class LensOverlayBinding extends LensBinding2 implements at.nk.tools.iTranslate.generated.callback.ClickCallback.ClickCallbackListener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: translateEnabled, bit 1: isTranslatingText, bit 2: viewModel, bit 3: full rebind
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mboundView0;
    private final View.OnClickListener mCallback4;
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback3;
    public LensOverlayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LensOverlayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are reserved for the LiveData observers. Ids 0 and 1 are the ones used
        // with updateLiveDataRegistration and read back in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.cynolor.speechkit.view.SpeakerButton) bindings[2]
            );
        this.closeButton.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.flashButton.setTag(null);
        this.galleryButton.setTag(null);
        this.speakerButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 2);
        mCallback5 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 3);
        mCallback3 = new at.nk.tools.iTranslate.generated.callback.ClickCallback(this, 1);
        // This invalidation comes after the callbacks are created because the first
        // executeBindings installs them as click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 3 is part of all three masks 0xd, 0xe and 0x8. This one bit makes the next
                // pass register both observers and set the listeners.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model sets bit 2, which passes both 0xd and 0xe, so both LiveData values of
            // the new model are registered and read. The listeners are not reset, since onClick
            // reads mViewModel at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is translateEnabled and local field 1 is isTranslatingText,
                // matching the ids given to updateLiveDataRegistration. Returning true tells the
                // base class that a rebind is needed.
                return onMediatorChanged((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onMutableChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onMediatorChanged(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> MediatorLiveData, int fieldId) {
        switch (fieldId) {
            // Only field id 0 is handled. Any other id returns false and schedules nothing.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onMutableChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> MutableLiveData, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable androidxAppCompatResourcesB = null;
        boolean viewModelTranslateEnabledGetValue = false;
        boolean viewModelIsTranslatingTextGetValue = false;
        int viewModelTranslateEnabledViewVISIBLEViewGONE = 0;
        int viewModelIsTranslatingTextViewVISIBLEViewGONE = 0;
        LensViewModel viewModel = mViewModel;
        java.lang.Boolean viewModelIsTranslatingTextGetValue1 = null;

        // Mask 0xf covers all four bits; the two inner blocks then decide separately what to
        // recompute.
        if ((dirtyFlags & 0xfL) != 0) {


                // Mask 0xd is translateEnabled, viewModel and full rebind. For example, a change
                // only to isTranslatingText sets 0x2, which skips this block and leaves the
                // speaker's visibility untouched.
                if ((dirtyFlags & 0xdL) != 0) {

                        LiveData<java.lang.Boolean> viewModelTranslateEnabled = null;
                        if (viewModel != null) {
                            // read viewModel.getTranslateEnabled()
                            viewModelTranslateEnabled = viewModel.getTranslateEnabled();
                        }
                        // Registration is redone on each pass so the observer follows the current
                        // model's LiveData. With a null model, null is passed, which removes any
                        // earlier observer in slot 0.
                        updateLiveDataRegistration(0, viewModelTranslateEnabled);


                        // read viewModel.getTranslateEnabled().getValue()
                        viewModelTranslateEnabledGetValue = ViewDataBinding.safeUnbox((java.lang.Boolean) (viewModelTranslateEnabled != null ? viewModelTranslateEnabled.getValue() : null));


                        if((dirtyFlags & 0xdL) != 0) {
                            if(viewModelTranslateEnabledGetValue) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read viewModel.getTranslateEnabled().getValue() ? View.VISIBLE : View.GONE
                        viewModelTranslateEnabledViewVISIBLEViewGONE = ((viewModelTranslateEnabledGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0xeL) != 0) {

                        LiveData<java.lang.Boolean> viewModelIsTranslatingText = null;
                        if (viewModel != null) {
                            // read viewModel.getIsTranslatingText()
                            viewModelIsTranslatingText = viewModel.isTranslatingTextProperty();
                        }
                        updateLiveDataRegistration(1, viewModelIsTranslatingText);


                        if (viewModelIsTranslatingText != null) {
                            // read viewModel.getIsTranslatingText().getValue()
                            viewModelIsTranslatingTextGetValue1 = viewModelIsTranslatingText.getValue();
                        }


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getIsTranslatingText().getValue())
                        viewModelIsTranslatingTextGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsTranslatingTextGetValue1);


                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelIsTranslatingTextGetValue) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x10L;
                            }
                        }


                        // read viewModel.getIsTranslatingText().getValue() ? null : @drawable/background_lens_windows
                        androidxAppCompatResourcesB = viewModelIsTranslatingTextGetValue ? null : AppCompatResources.getDrawable(mboundView0.getContext(), R.drawable.background_lens_windows);


                        if((dirtyFlags & 0xeL) != 0) {
                            if(viewModelIsTranslatingTextGetValue) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }


                        // read viewModel.getIsTranslatingText().getValue() ? View.GONE : View.VISIBLE
                        viewModelIsTranslatingTextViewVISIBLEViewGONE = ((viewModelIsTranslatingTextGetValue) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Listeners are set only on a full-rebind pass. They hold no model reference, so a
            // later model change needs no new listeners. The close button sends id 3 to
            // onSpeakRequested, the flash button sends id 2 to onCopyRequested, and the gallery
            // button sends id 1 to onShareRequested.
            this.closeButton.setOnClickListener(mCallback5);
            this.flashButton.setOnClickListener(mCallback4);
            this.galleryButton.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.closeButton.setVisibility(viewModelIsTranslatingTextViewVISIBLEViewGONE);
            ViewBindingAdapter.setBackground(this.mboundView0, androidxAppCompatResourcesB);
            this.flashButton.setVisibility(viewModelIsTranslatingTextViewVISIBLEViewGONE);
            this.galleryButton.setVisibility(viewModelIsTranslatingTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.speakerButton.setVisibility(viewModelTranslateEnabledViewVISIBLEViewGONE);
        }
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        LensViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // A source id not listed in the switch falls through and does nothing.
            switch(sourceId) {
                case 2: {
                    // viewModel::onCopyRequested
                    viewModel.onCopyRequested();
                    break;
                }
                case 3: {
                    // viewModel::onSpeakRequested
                    viewModel.onSpeakRequested();
                    break;
                }
                case 1: {
                    // viewModel::onShareRequested
                    viewModel.onShareRequested();
                    break;
                }
            }
        }
    }
}
