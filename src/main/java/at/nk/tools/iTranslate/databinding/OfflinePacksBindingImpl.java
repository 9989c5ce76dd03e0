/*
 * Binds the offline-packs screen. The view model's packStates LiveData feeds the RecyclerView
 * through BindingAdapters.setOfflinePackStates, and the included toolbar binding is kept in step.
 * setOfflinePacks and LiveData changes set bits in mDirtyFlags and request a rebind.
 * executeBindings takes and clears those bits, re-registers the LiveData observer, pushes the
 * current list and then runs the toolbar's bindings.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.binding.BindingAdapters;
import com.privelio.itranslate.app.offlinepacks.OfflinePackViewModel;

import java.util.List;

public class OfflinePacksBindingImpl extends OfflinePacksBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots: the root (index 0) contains the toolbar include at index 2, the list is
        // tagged into index 1, and the id lookup below fills index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {2}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.languagepacks_pro_conversion_container, 3);
    }
    private final android.widget.RelativeLayout mboundView0;

    public OfflinePacksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfflinePacksBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed slots: 0 for the toolbar binding and 1 for the packStates LiveData,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (at.nk.tools.iTranslate.databinding.ToolbarBinding) bindings[2]
            );
        this.list.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag mapping's null bit, which lies inside the 0xe mask, so the next
                // executeBindings re-reads packStates even when no view model is set.
                mDirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 36 is the variable id this binding uses for offlinePacks; any other id is left unset and
        // reported with false.
        if (36 == variableId) {
            setOfflinePacks((OfflinePackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOfflinePacks(OfflinePackViewModel OfflinePacks) {
        this.mOfflinePacks = OfflinePacks;
        synchronized(this) {
            // 0x4 (offlinePacks) is within 0xe, so the next executeBindings re-reads packStates
            // from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChange((at.nk.tools.iTranslate.databinding.ToolbarBinding) object, fieldId);
            case 1 :
                return onLiveDataChange((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChange(at.nk.tools.iTranslate.databinding.ToolbarBinding Toolbar, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onLiveDataChange(LiveData LiveData, int fieldId) {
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
        // Flags are copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData offlinePacksPackStates = null;
        OfflinePackViewModel offlinePacks = mOfflinePacks;
        List offlinePacksPackStatesGetValue = null;

        // Example: a packStates change alone gives flags 0x2, and 0x2 & 0xe = 0x2, so this block
        // runs; a toolbar change alone gives 0x1, which misses the mask and only reaches
        // executeBindingsOn below.
        if ((dirtyFlags & 0xeL) != 0) {

                if (offlinePacks != null) {
                    // read offlinePacks.packStates
                    offlinePacksPackStates = offlinePacks.getPackStates();
                }
                // Points slot 1 at the current model's packStates, so later changes come back
                // through onFieldChange as slot 1; with no model, null is passed.
                updateLiveDataRegistration(1, offlinePacksPackStates);

                if (offlinePacksPackStates != null) {
                    // read offlinePacks.packStates.getValue()
                    offlinePacksPackStatesGetValue = (List) offlinePacksPackStates.getValue();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null model or an unset LiveData value passes a null list to the adapter.
            BindingAdapters.setOfflinePackStates(this.list, offlinePacksPackStatesGetValue);
        }
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): offlinePacks.packStates
        flag 2 (0x4L): offlinePacks
        flag 3 (0x8L): null
    flag mapping end*/
}
