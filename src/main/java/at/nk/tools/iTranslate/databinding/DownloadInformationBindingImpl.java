/*
 * Builds the download information dialog binding. mapBindings fills a 3-slot array with the
 * LinearLayout root, one included language-pack binding and the information text view. The
 * constructor passes the last two to DownloadDialogInfoBinding. The included binding is treated as
 * a child, so invalidation, pending checks, the lifecycle owner and execution are all forwarded to
 * it. No data of its own is bound; mDirtyFlags holds 0x2 after invalidateAll and gains 0x1 when
 * the child reports field 0 changed.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.R;

public class DownloadInformationBindingImpl extends DownloadDialogInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 includes one language-pack layout at index 1, and the information_text id maps to
        // index 2, which becomes the title field.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"download_dialog_language_pack"},
            new int[] {1},
            new int[] {R.layout.download_dialog_language_pack});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.information_text, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DownloadInformationBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DownloadInformationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the title first and the included binding second, the reverse
        // of their array indices.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) bindings[1]
            );
        // Links the included binding to this one as its container.
        setContainedBinding(this.downloadDialogLanguagePack);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit and replaces any pending 0x1.
                mDirtyFlags = 0x2L;
        }
        downloadDialogLanguagePack.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (downloadDialogLanguagePack.hasPendingBindings()) {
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
        // Slot 0 is the only observed slot, matching localFieldCount 1; any other slot returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onDownloadDialogChanged((at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2) object, fieldId);
        }
        return false;
    }
    private boolean onDownloadDialogChanged(at.nk.tools.iTranslate.databinding.OfflinePackItemBinding2 DownloadDialogLanguagePack, int fieldId) {
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        downloadDialogLanguagePack.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing first lets a change reported while the child binds set a fresh bit instead
            // of being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(downloadDialogLanguagePack);
    }
}
