/*
 * Concrete binding for the toolbar layout. The constructor asks mapBindings for one binding slot,
 * takes bindings[0] as the Toolbar and requests a first rebind. setVariable stores nothing and
 * onFieldChange reports no change, so the only state is mDirtyFlags, which invalidateAll sets and
 * executeBindings clears.
 */
package com.cynolor.appkit.toolbar;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.e_2;

public class ToolbarBindingImpl extends ToolbarBinding  {

    private static final ViewDataBinding.j_2 includedLayouts = null;
    private static final SparseIntArray viewsWithIds = null;

    /**
     * It starts at -1, with all bits set, so hasPendingBindings reports true even before
     * invalidateAll runs; any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBindingImpl(e_2 bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewsWithIds));
    }
    private ToolbarBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Toolbar) bindings[0]
            );
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags across threads, and requestRebind is called only after the
        // lock is released.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
