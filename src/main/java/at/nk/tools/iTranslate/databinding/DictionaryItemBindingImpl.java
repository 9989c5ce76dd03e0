/*
 * Concrete binding for the dictionary item layout, whose root is a MaterialCardView. It finds the
 * badge button and the meaning list by id and hands them to DictionaryItemBinding. No variables or
 * observables are bound, so each binding pass only resets the dirty flag.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

import com.google.android.material.card.MaterialCardView;

public class DictionaryItemBindingImpl extends DictionaryItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_badge_text_view, 1);
        // The values 1 and 2 are the array indices these views take in mapBindings, and the
        // private constructor casts those same indices.
        sViewsWithIds.put(R.id.meaning_list, 2);
    }
    private final MaterialCardView mboundView0;

    public DictionaryItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the card root at 0, followed by the two views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DictionaryItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because there is nothing observable to register, which is why
        // onFieldChange returns false unconditionally.
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (MaterialCardView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view is written here; the pass only clears the flag that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
