/*
 * Binds a button bar whose root LinearLayout and five buttons (clear, favorite, copy, maximize and
 * share) are found and passed to the base class. It has no variables and no observed fields:
 * setVariable accepts and ignores every id, and executeBindings only clears the dirty flags. The
 * single dirty bit 0x1 makes the first pass after construction run.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

import com.google.android.material.button.MaterialButton;

public class WidgetActionsBinding extends ButtonBarLayoutBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the tagged root and the buttons take slots 1 to 5 by id. The base class
        // receives copy (slot 3) before favorite (slot 2).
        sViewsWithIds.put(R.id.widget_action_clear, 1);
        sViewsWithIds.put(R.id.widget_action_favorite, 2);
        sViewsWithIds.put(R.id.widget_action_copy, 3);
        sViewsWithIds.put(R.id.widget_action_maximize, 4);
        sViewsWithIds.put(R.id.widget_action_share, 5);
    }

    private long mDirtyFlags = -1L;

    public WidgetActionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WidgetActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (Button) bindings[1]
                , (MaterialButton) bindings[3]
                , (MaterialButton) bindings[2]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[5]
        );
        // Only the root carries a binding tag, so it is the only view whose tag is cleared after
        // mapping.
        this.buttonBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
