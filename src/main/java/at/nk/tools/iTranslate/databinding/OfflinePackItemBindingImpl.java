/*
 * Binds the plain offline-pack row: it locates the root and three id-mapped views, passes them to
 * OfflinePackItemBinding2, and otherwise tracks a single pending-rebind flag. No variables are
 * bound, so executeBindings only clears that flag.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import at.nk.tools.iTranslate.R;

public class OfflinePackItemBindingImpl extends OfflinePackItemBinding2  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Index 0 is the root; these ids fill indexes 1 to 3 of the four-slot array, matching the
        // casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.offlinepack_item_flag_imageview, 1);
        sViewsWithIds.put(R.id.offlinepack_item_target_language_title, 2);
        sViewsWithIds.put(R.id.offlinepack_size_textview, 3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public OfflinePackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfflinePackItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]

        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // After invalidateAll, hasPendingBindings returns true until executeBindings resets
            // the flags to 0.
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
