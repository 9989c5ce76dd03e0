/*
 * Binds a layout holding a recycler view and a progress container under an included toolbar. With
 * no variables, every invalidation, pending check and binding pass is forwarded to the toolbar
 * binding. The constructor maps four slots: the root, the toolbar binding, the list and the
 * progress container.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import at.nk.tools.iTranslate.R;

public class ActivityOfflineLanguagePickerBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are four slots in total; the toolbar included under root slot 0 becomes a binding
        // in slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"toolbar"}, new int[] {1}, new int[] {R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        // The views with these ids land in slots 2 and 3, which the constructor reads as
        // recyclerView and frameLayout.
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.progressbar_layout, 3);
    }
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    public final at.nk.tools.iTranslate.databinding.ToolbarBinding toolbarBinding;

    public ActivityOfflineLanguagePickerBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is a single observable slot, local id 0, which is used for the toolbar binding.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayout = (android.widget.FrameLayout) bindings[3];
        this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarBinding = (at.nk.tools.iTranslate.databinding.ToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);
        setRootTag(root);
        // The initial all-ones flag value is replaced by the invalidate bit, and the first pass is
        // scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting only 0x2 discards other pending bits; the toolbar is then invalidated as
                // well, so its next pass rewrites all of its views.
                mDirtyFlags = 0x2L;
        }
        toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are checked under the lock before the toolbar is asked; either
        // one being pending returns true.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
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
                return onChangeToolbar((at.nk.tools.iTranslate.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(at.nk.tools.iTranslate.databinding.ToolbarBinding Toolbar, int fieldId) {
        // A whole-object change (field id 0) of the toolbar sets 0x1, so a pass is scheduled.
        // Other field ids return false and trigger nothing.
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
        // The flags are taken and cleared under the lock but not tested; the pass only runs the
        // toolbar binding.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        executeBindingsOn(toolbarBinding);
    }

    @NonNull
    public static ActivityOfflineLanguagePickerBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Binding fails with a RuntimeException unless the root view's tag is exactly this
        // layout's tag.
        if (!"layout/activity_offline_language_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOfflineLanguagePickerBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
