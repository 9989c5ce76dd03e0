/*
 * Binds a LinearLayout holding two included pack item layouts, and has no variables of its own.
 * Every lifecycle owner, invalidation, pending check and rebind is passed on to both child
 * bindings, so the pair behaves as one tree. The children are watched in local field slots 0 and
 * 1; a change in either sets bit 0x1 or 0x2. invalidateAll uses 0x4.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class DownloadDialogsBinding extends DownloadDialogsBaseBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private final android.widget.LinearLayout root;
    private long dirtyFlags = -1L;

    public DownloadDialogsBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 is the root LinearLayout, and 1 and 2 are the two included item bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private DownloadDialogsBinding(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // The field count of 2 reserves local field slots 0 and 1, one for each child binding.
        // onFieldChange uses these slots.
        super(bindingComponent, root, 2
                , (OfflinePackItemBinding) bindings[1]
                , (OfflinePackItemBinding) bindings[2]
        );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // Attaches each child to this binding. The children are then executed from this binding's
        // executeBindings rather than independently.
        setContainedBinding(this.downloadDialogFirst);
        setContainedBinding(this.downloadDialogSecond);
        setRootTag(root);
        invalidateAll();
    }

    static {
        // Inside the root (index 0), two includes of the same layout fill slots 1 and 2. The two
        // String entries and the two layout ids are given in the same order.
        includes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        includes.setIncludes(0, new String[]{"download_dialog_language_pack", "download_dialog_language_pack"}, new int[]{1, 2}, new int[]{at.nk.tools.iTranslate.R.layout.download_dialog_language_pack, at.nk.tools.iTranslate.R.layout.download_dialog_language_pack});
        viewIds = null;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children get the same owner so that any LiveData they observe follows this binding's
        // lifecycle.
        downloadDialogFirst.setLifecycleOwner(lifecycleOwner);
        downloadDialogSecond.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh covers the whole included tree.
        downloadDialogFirst.invalidateAll();
        downloadDialogSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The tree counts as pending if this binding or either child has work queued.
        if (downloadDialogFirst.hasPendingBindings()) {
            return true;
        }
        if (downloadDialogSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the first child and slot 1 is the second. Any other slot is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeFirstDialog((OfflinePackItemBinding) object, fieldId);
            case 1:
                return onChangeSecondDialog((OfflinePackItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeFirstDialog(OfflinePackItemBinding FirstDialog, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the catch-all property id. Only a whole-object change on the child sets
            // a bit; specific property ids return false.
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeSecondDialog(OfflinePackItemBinding SecondDialog, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The children are run after this binding's flags are cleared. executeBindingsOn executes
        // a child's pending bindings, if it has any.
        executeBindingsOn(downloadDialogFirst);
        executeBindingsOn(downloadDialogSecond);
    }
}
