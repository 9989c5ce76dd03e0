/*
 * Binding for the advanced preferences layout: a root FrameLayout that includes the toolbar layout
 * and holds a container view found by id. It declares no variables of its own and mainly builds
 * and forwards to the included ToolbarBinding. It marks itself dirty when the toolbar reports a
 * whole-object change, and passes invalidation, pending checks and executeBindings on to the
 * toolbar.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import at.nk.tools.iTranslate.R;

public class ActivityAdvancedPreferencesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three view slots: 0 is the root, 1 the included toolbar and 2 the container. The include
        // entry says that root slot 0 holds a toolbar include whose binding is stored in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 2);
    }

    /**
     * Starts with every bit set, so a check before the first pass reports pending work;
     * invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    public final FrameLayout container;
    @NonNull
    private final FrameLayout rootLayout;
    @Nullable
    public final ToolbarBinding toolbar;

    public ActivityAdvancedPreferencesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, the toolbar binding, which onFieldChange knows as local field
        // id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (FrameLayout) bindings[2];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the layout tag string that bind matched on this root view.
        this.rootLayout.setTag(null);
        this.toolbar = (ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidation cascades, so the included toolbar rebinds together with this binding.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Accepts any variable id without storing it, because this layout has no variables of
            // its own.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return setToolbarDirty((ToolbarBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change, field id 0, sets bit 0x1 and asks for a rebind; a single
     * property change returns false and leaves the flags as they are.
     */
    private boolean setToolbarDirty(ToolbarBinding Dirty, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;

            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so changes made during the pass set fresh
            // bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
    }
    @NonNull
    public static ActivityAdvancedPreferencesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // check if the tag is correct
        if (!"layout/activity_advanced_preferences_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAdvancedPreferencesBinding(bindingComponent, view);
    }
}
