/*
 * Builds the pair dialog binding. mapBindings produces a LinearLayout root with two copies of the
 * language-pack layout, and the constructor wraps them as child bindings. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each forward to both children, so the
 * pair behaves as one unit. The root binds no data itself; mDirtyFlags records a full invalidation
 * (0x4) or a change reported for the first (0x1) or second (0x2) child.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.R;

public class DownloadDialogPairBindingImpl extends DownloadDialogPairBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Root slot 0 includes the same layout twice, at binding indices 1 and 2; the count of 3
        // covers the root plus both includes.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"download_dialog_language_pack", "download_dialog_language_pack"},
            new int[] {1, 2},
            new int[] {R.layout.download_dialog_language_pack,
                R.layout.download_dialog_language_pack});
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DownloadDialogPairBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DownloadDialogPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 2 reserves observable slots 0 and 1, which onFieldChange maps to the
        // first and second child.
        super(bindingComponent, root, 2
                , (at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) bindings[1]
                , (at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each child to this binding as its container before the first invalidateAll.
        setContainedBinding(this.firstDownloadDialog);
        setContainedBinding(this.secondDownloadDialog);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidate bit and replaces any pending child bits; the children are
            // invalidated through their own invalidateAll.
            mDirtyFlags = 0x4L;
        }
        firstDownloadDialog.invalidateAll();
        secondDownloadDialog.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Returns true if either child still has pending bindings, even when this binding's own
        // flags are clear.
        if (firstDownloadDialog.hasPendingBindings()) {
            return true;
        }
        if (secondDownloadDialog.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFirstChildChanged((at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) object, fieldId);
            case 1:
                return onSecondChildChanged((at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) object, fieldId);
        }
        return false;
    }

    private boolean onFirstChildChanged(at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2 firstDownloadDialog, int fieldId) {
        // Only field id 0 marks the first child dirty and returns true; any other field id returns
        // false and leaves the flags unchanged.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onSecondChildChanged(at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2 secondDownloadDialog, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Both children get the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        firstDownloadDialog.setLifecycleOwner(lifecycleOwner);
        secondDownloadDialog.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the children run, so a change reported while they bind sets
            // a fresh bit and is not lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(firstDownloadDialog);
        executeBindingsOn(secondDownloadDialog);
    }
}
