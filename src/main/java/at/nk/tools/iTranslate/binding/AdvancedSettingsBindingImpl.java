/*
 * Concrete binding for the advanced settings layout. The constructor maps the inflated view tree
 * into a three-slot array, takes the included toolbar from slot 1, and then forces a first rebind.
 * The toolbar is the only thing it observes, so a toolbar change marks this binding dirty. Each
 * rebind just clears the flags and runs the toolbar's pending bindings. Invalidation, lifecycle
 * owner and pending-binding checks are passed on to the toolbar as well.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

import com.cynolor.appkit.toolbar.ToolbarBinding;

public class AdvancedSettingsBindingImpl extends AdvancedSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three view slots: 0 is the root container, 1 the included toolbar layout, 2 the
        // preferences frame found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(
                0,
                new String[]{"toolbar"},
                new int[]{1},
                new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.advanced_settings_preferences_framelayout, 2);
    }

    private final FrameLayout toolbarContainer;
    private long dirtyFlags = -1;

    public AdvancedSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root using the include and id tables above and fills the slot
        // array that the private constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AdvancedSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field slot (index 0) is reserved, and the contained toolbar binding uses
        // it.
        super(bindingComponent, root, 1
                , (FrameLayout) bindings[2]
                , (ToolbarBinding) bindings[1]
        );
        this.toolbarContainer = (FrameLayout) bindings[0];
        this.toolbarContainer.setTag(null);
        // Registering the toolbar as a contained binding routes its change notifications into
        // onFieldChange with local field id 0.
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag; a toolbar change adds 0x1 instead.
            dirtyFlags = 0x2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included toolbar also counts, so this returns true until both
        // levels are bound.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onToolbarChanged((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onToolbarChanged(ToolbarBinding Toolbar, int fieldId) {
        // Only field id 0 marks this binding dirty; any other toolbar property id is ignored and
        // returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The toolbar's bindings run here, so it is up to date when this rebind returns.
        ViewDataBinding.executeBindingsOn(toolbar);
    }
}
