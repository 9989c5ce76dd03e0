/*
 * Binds the offline packs screen. The pack view model's packStates LiveData holds a list of pack
 * and state pairs, which OfflinePackListUpdater uses to refresh the RecyclerView. The included
 * toolbar binding is kept in step. setPack and the two observer callbacks set bits in mDirtyFlags
 * and request a rebind: 0x1 toolbar, 0x2 packStates value, 0x4 pack, 0x8 full invalidation.
 * executeBindings takes and clears the bits, re-registers the packStates observer in slot 1 and
 * updates the list. The toolbar binding is executed at the end of every pass.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.toolbar.ToolbarBinding;
import com.cynolor.offlinekit.OfflinePack;
import com.cynolor.offlinekit.PackState;
import com.privelio.itranslate.app.offlinepacks.OfflinePackListUpdater;
import com.privelio.itranslate.app.offlinepacks.OfflinePackViewModel;

import java.util.List;

import kotlin.Pair;

public class OfflinePacksBindingImpl extends OfflinePacksBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for 4 binding indexes. The toolbar layout is included in the root at index 0, and
        // its binding goes to index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{2}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.languagepacks_pro_conversion_container, 3);
    }
    // views
    @NonNull
    private final RelativeLayout mRootLayout;

    public OfflinePacksBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfflinePacksBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 reserves slot 0 for the toolbar binding and slot 1 for the
        // packStates LiveData.
        super(bindingComponent, root, 2
            , (FrameLayout) bindings[3]
            , (RecyclerView) bindings[1]
            , (ToolbarBinding) bindings[2]
            );
        this.packList.setTag(null);
        // The root RelativeLayout at index 0, kept here because the base constructor does not take
        // it.
        this.mRootLayout = (RelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside the 0xe mask in executeBindings, so a full invalidation reloads
                // the list.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 31 is the variable id for pack; any other id returns false, so the caller learns this
        // layout has no such variable.
        if (31 == variableId) {
            setPack((OfflinePackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPack(@Nullable OfflinePackViewModel pack) {
        this.pack = pack;
        synchronized(this) {
            // Bit 0x4 is in the 0xe mask, so the next pass reads the new view model's packStates
            // and moves the observer to it.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onToolbarChanged((ToolbarBinding) object, fieldId);
            case 1 :
                // Slot 1 only ever holds the packStates LiveData registered in executeBindings,
                // which is why this cast matches.
                return onPacksChanged((LiveData<List<Pair<OfflinePack, PackState>>>) object, fieldId);
        }
        return false;
    }
    private boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
        // A toolbar change sets 0x1, which lies outside the 0xe mask: 0x1 & 0xe = 0. So that pass
        // only runs the toolbar binding and leaves the list alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onPacksChanged(LiveData<List<Pair<OfflinePack, PackState>>> Packs, int fieldId) {
        // Field id 0 means the packStates value changed; bit 0x2 makes the next pass push the new
        // list.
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
        // Takes the flags and clears them under the lock, so changes arriving mid-pass schedule
        // another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        List<Pair<OfflinePack, PackState>> packStatesValue = null;
        LiveData<List<Pair<OfflinePack, PackState>>> packStates = null;
        OfflinePackViewModel pack = this.pack;

        // The mask 0xe covers a new packStates value (0x2), a new pack (0x4) and a full
        // invalidation (0x8).
        if ((dirtyFlags & 0xeL) != 0) {
                    // read pack.packStates
                    packStates = ((pack != null) ? pack.getPackStates() : null);
                    // Points slot 1's observer at the current packStates, or drops it when pack is
                    // null, so a replaced view model stops triggering rebinds.
                    updateLiveDataRegistration(1, packStates);

                    if (packStates != null) {
                        // read pack.packStates.getValue()
                        packStatesValue = packStates.getValue();
                    }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // packStatesValue is null when there is no pack or no value yet, and the updater
            // receives that null.
            OfflinePackListUpdater.updateOfflinePacks(this.packList, packStatesValue);
        }
        // Runs the included toolbar binding on every pass, including passes caused only by toolbar
        // changes.
        executeBindingsOn(toolbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): pack.packStates
        flag 2 (0x4L): pack
        flag 3 (0x8L): null
    flag mapping end*/
}
