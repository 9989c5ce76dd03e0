/*
 * Collects the frames, icons and progress bars of a language pack's status layout into the
 * superclass fields and otherwise binds nothing: invalidateAll sets one dirty bit,
 * hasPendingBindings reports it, and executeBindings only clears it. With no observed fields and
 * no view written on rebind, the binding's work ends once the constructor has mapped the sixteen
 * slots.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import at.nk.tools.iTranslate.R;

/**
 * Binding of offlinepack_status_view: no variables or observed data; binding only resolves the
 * frame of each install state with its icons and progress bars.
 */
public class ItemLanguagePackBindingImpl extends ItemLanguagePackBinding  {

    /**
     * No included layouts, so mapBindings resolves only views in this layout.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is the root; the frames, icons and bars are found by id in constructor order.
        sViewsWithIds.put(R.id.installed_framelayout, 1);
        sViewsWithIds.put(R.id.installed_imageview, 2);
        sViewsWithIds.put(R.id.installed_check_imageview, 3);
        sViewsWithIds.put(R.id.download_available_framelayout, 4);
        sViewsWithIds.put(R.id.download_available_imageview, 5);
        sViewsWithIds.put(R.id.download_progress_framelayout, 6);
        sViewsWithIds.put(R.id.download_progress_bar, 7);
        sViewsWithIds.put(R.id.languagepack_always_required_framelayout, 8);
        sViewsWithIds.put(R.id.languagepack_always_required_imageview, 9);
        sViewsWithIds.put(R.id.download_paused_framelayout, 10);
        sViewsWithIds.put(R.id.download_paused_imageview, 11);
        sViewsWithIds.put(R.id.unpacking_progress_framelayout, 12);
        sViewsWithIds.put(R.id.unpacking_progress_bar, 13);
        sViewsWithIds.put(R.id.unpacking_imageview, 14);
        sViewsWithIds.put(R.id.update_available_framelayout, 15);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;


    public ItemLanguagePackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 16 is the slot count: the root at 0 plus the fifteen ids above, whose indexes must match
        // the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemLanguagePackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: nothing observable is registered, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.ProgressBar) bindings[7]
                , (android.widget.FrameLayout) bindings[8]
                , (android.widget.ImageView) bindings[9]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.FrameLayout) bindings[12]
                , (android.widget.ProgressBar) bindings[13]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.FrameLayout) bindings[15]
        );
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // Links the root to this binding, so DataBindingUtil.getBinding can find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough: no view depends on which bit is set, and any nonzero value keeps
            // hasPendingBindings true until executeBindings clears it.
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
        // Only clears the flags under the lock; this binding writes no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
