/*
 * Binds a settings screen layout: a root FrameLayout that includes a toolbar layout and holds a
 * preferences frame found by id. There are no variables. executeBindings only clears its own flags
 * and runs the toolbar binding. Invalidation, pending checks and the lifecycle owner are all
 * passed on to the toolbar.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

public class AdvancedSettingsBinding extends AdvancedSettingsBindingBase {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The include sits inside slot 0, the root, and the toolbar binding takes slot 1; the
        // preferences frame, found by id, takes slot 2, which is why three slots are mapped.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.advanced_settings_preferences_framelayout, 2);
    }

    /**
     * Starts with every bit set so the binding counts as pending from the outset; the
     * constructor's invalidateAll then sets it to 0x2, which is still non-zero.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout frameLayout;

    public AdvancedSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AdvancedSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (ToolbarBaseBinding) bindings[1]
        );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        // Links the toolbar binding to this one as its container, so rebinds that the toolbar
        // requests are routed through this binding.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding is pending if it has dirty bits of its own or if the toolbar still has work.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((ToolbarBaseBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(ToolbarBaseBinding Toolbar, int fieldId) {
        // Only fieldId 0 sets bit 0x1; any other field id returns false and leaves the flags
        // alone.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
