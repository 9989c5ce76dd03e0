/*
 * Binds the pack-updates layout: the constructor finds the root ConstraintLayout, a RecyclerView
 * and two TextViews through a view-id table, then marks the binding dirty. The binding stores no
 * variables and observes nothing, so a bind pass only resets the dirty flag. hasPendingBindings is
 * true from construction or invalidateAll until the next executeBindings.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public class PackUpdatesBinding extends PackUpdatesLayoutBinding {

    //region ViewDataBinding stuff
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.pack_updates_recyclerview, 1);
        viewIds.put(R.id.download_size_text, 2);
        viewIds.put(R.id.info_Text, 3);
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with the single
     * bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public PackUpdatesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    /**
     * The casts follow the slot numbers above; for example, bindings[1] is the view with id
     * pack_updates_recyclerview and becomes recyclerView.
     */
    private PackUpdatesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[1]
        );
        // Clears the root's tag after mapBindings has read it, then setRootTag attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    //endregion

    //region custom variable functions
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; the result is true whatever the id.
        boolean variableSet = true;
        return variableSet;
    }
    //endregion

    //region ViewBinding stuff
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with executeBindings clearing the same flag.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        // Clearing the flag under the same lock ends the pending state; there are no view updates
        // to apply.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    //endregion
}
