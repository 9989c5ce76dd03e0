/*
 * Binds an offline pack row that has no variables and no expressions. It maps the root
 * ConstraintLayout and three id-only views once. Its binding pass does nothing beyond clearing the
 * dirty flag. Because the local field count is 0, no observers are registered, and onFieldChange
 * always returns false.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class OfflinePackItemBindingImpl extends OfflinePackItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Index 0 is the root layout; the flag image and the two text views take indexes 1 to 3.
        sViewsWithIds.put(R.id.offlinepack_item_flag_imageview, 1);
        sViewsWithIds.put(R.id.offlinepack_item_target_language_title, 2);
        sViewsWithIds.put(R.id.offlinepack_size_textview, 3);
    }
    /**
     * Starts with every bit set, so hasPendingBindings is true until the first pass runs.
     */
    private long mDirtyFlags = -1L;

    public OfflinePackItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private OfflinePackItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.itemLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses. It marks the row pending so the next
                // pass runs.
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
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is all a pass does; afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
}
