/*
 * Binds a MeaningDivider model's isEnabled LiveData to the alpha of the layout's single root view:
 * fully opaque when enabled and 0.2 otherwise. setModel and LiveData changes mark dirty bits and
 * request a rebind. executeBindings then re-reads the value, moves the slot-0 observer to the
 * current model's LiveData and applies the alpha.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

public class VoiceModeBinding extends VoiceModeBaseBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // variables
    private long dirtyFlags = -1;
    // views
    private final View mboundView0;

    public VoiceModeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private VoiceModeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, for model.getIsEnabled.
        super(bindingComponent, root, 1
        );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit; it falls in the 0x7 mask, so the first bind sets
                // the alpha.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only id 15, the one setModel reports, is accepted; other ids return false.
        if (15 == variableId) {
            setModel((com.privelio.itranslate.app.voicemode.model.MeaningDivider) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelEnabled((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelEnabled(LiveData modelEnabled, int fieldId) {
        // A value change on the observed LiveData sets 0x1, which also falls in the 0x7 mask.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a change during binding marks a new
            // bit and is bound on a later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // model
        com.privelio.itranslate.app.voicemode.model.MeaningDivider model = this.model;
        // model.isEnabled.value ? 1.0f : 0.2f
        float anyFloat = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            // model.isEnabled
            LiveData modelIsEnabled = null;
            if (model != null) {
                // read model.isEnabled
                modelIsEnabled = model.getIsEnabled();
            }
            // Called even when the model is null, so the observer on a previous model's LiveData
            // is released.
            updateLiveDataRegistration(0, modelIsEnabled);

            // read androidx.databinding.ViewDataBinding.safeUnbox(model.isEnabled.value)
            boolean modelIsEnabledValue = ViewDataBinding.safeUnbox(modelIsEnabled != null ? (Boolean) modelIsEnabled.getValue() : null);
            if ((dirtyFlags & 0x7L) != 0) {
                if (modelIsEnabledValue) {
                        dirtyFlags |= 0x10L;
                } else {
                        dirtyFlags |= 0x8L;
                }
            }
            // A null model, null LiveData or null value all unbox to false and give alpha 0.2. For
            // example, a model whose isEnabled holds true yields 1.0.
            if (modelIsEnabledValue) {
                anyFloat = 1.0f;
            } else {
                anyFloat = 0.2f;
            }
        }
        // View.setAlpha exists from API 11, so on older platforms the view keeps its current
        // alpha.
        if ((dirtyFlags & 0x7L) != 0 && getBuildSdkInt() >= 11) {
            this.mboundView0.setAlpha(anyFloat);
        }
    }

    @Override
    public void setModel(com.privelio.itranslate.app.voicemode.model.MeaningDivider Model) {
        // Bit 0x2 is inside the 0x7 mask, so a new model leads to a fresh read of its isEnabled
        // and a new observer registration on it.
        this.model = Model;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

}
