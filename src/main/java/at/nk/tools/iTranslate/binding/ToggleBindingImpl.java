/*
 * Binds the alpha of a single root view to the enabled LiveData of a MeaningDivider. setViewModel
 * and LiveData change callbacks set bits in mDirtyFlags. executeBindings reads the current enabled
 * value and sets the view to fully opaque or dimmed. The LiveData is observed in local field slot
 * 0, and that observation is moved to the current view model on each pass.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.privelio.itranslate.app.voicemode.model.MeaningDivider;

public class ToggleBindingImpl extends ToggleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // dirty flags: 0x1 viewModel.enabled, 0x2 viewModel, 0x4 initial binding
    private long mDirtyFlags = -1L;
    /**
     * The root view from slot 0 of the one-slot bindings array, and the only view this binding
     * changes.
     */
    private final android.view.View view;

    public ToggleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ToggleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        this.view = (android.view.View) bindings[0];
        this.view.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the mask 0x7 in executeBindings includes it and
                // forces the alpha to be computed again.
                mDirtyFlags = 0x4L;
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
        // Only variable id 16 is accepted; any other id returns false.
        if (16 == variableId) {
            setViewModel((MeaningDivider) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(MeaningDivider ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // With 0x2 set, the next pass reads isEnabled from the new view model and registers
            // slot 0 on it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    /**
     * A change of the LiveData watched in slot 0 arrives with fieldId 0, marks 0x1 and returns
     * true, so the base class requests a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEnabled((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(LiveData<Boolean> ViewModelEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so bits set during this pass remain for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabledValue = false;
        MeaningDivider viewModel = this.viewModel;
        LiveData<java.lang.Boolean> viewModelEnabled = null;
        float viewModelEnabledAlpha = 0;
        java.lang.Boolean viewModelEnabledE = null;

        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.isEnabled
                    viewModelEnabled = viewModel.getIsEnabled();
                }
                // With a null view model or a null LiveData, this clears slot 0, so the LiveData
                // of an earlier view model no longer drives rebinds.
                updateLiveDataRegistration(0, viewModelEnabled);

                if (viewModelEnabled != null) {
                    // read viewModel.enabled.getValue()
                    viewModelEnabledE = viewModelEnabled.getValue();
                }

                // safeUnbox turns a null Boolean into false. For example, a LiveData with no value
                // yet gives false, and the view is drawn at alpha 0.2.
                viewModelEnabledValue = ViewDataBinding.safeUnbox(viewModelEnabledE);
        if((dirtyFlags & 0x7L) != 0) {
            if(viewModelEnabledValue) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
                // fully opaque when enabled, dimmed otherwise
                viewModelEnabledAlpha = ((viewModelEnabledValue) ? (1f) : (0.2f));
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // View.setAlpha exists only from API level 11, so on older platforms the view keeps
            // its current alpha.
            if(getBuildSdkInt() >= 11) {
                this.view.setAlpha(viewModelEnabledAlpha);
            }
        }
    }
}
