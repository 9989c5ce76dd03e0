/*
 * Binds a dialog layout whose root LinearLayout holds an information text view and an included
 * language-pack layout, bound by an OfflinePackItemBinding. The constructor maps three views,
 * attaches the included binding to local field slot 0 and invalidates everything. A change
 * reported by the included binding sets dirty bit 0x1, and invalidateAll sets 0x2. executeBindings
 * clears these bits and forwards the pass to the included binding, since this binding computes no
 * expressions of its own.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import at.nk.tools.iTranslate.R;

public class DownloadLanguagePackDialogBinding extends LanguagePackDialogBinding {

    private static final IncludedLayouts includes = new IncludedLayouts(3);
    private static final SparseIntArray viewsWithIds;

    static {
        // Index 1 of the mapped array receives the binding of the included
        // download_dialog_language_pack layout inside the root at index 0. information_text is
        // found by id at index 2, which gives the array size of 3.
        includes.setIncludes(0, new String[]{"download_dialog_language_pack"}
                , new int[]{1}
                , new int[]{R.layout.download_dialog_language_pack});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.information_text, 2);
    }

    /**
     * -1 sets every bit; once the views are mapped, the constructor's invalidateAll replaces it
     * with 0x2.
     */
    private long dirtyFlags = -1;
    private final LinearLayout rootLayout;

    public DownloadLanguagePackDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private DownloadLanguagePackDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (OfflinePackItemBinding) bindings[1]
        );
        // This must follow super, which stores languagePackBinding. It attaches the included
        // binding to slot 0, so that binding's changes arrive through onFieldChange with
        // localFieldId 0.
        setContainedBinding(this.languagePackBinding);
        rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Nothing is computed here; the included binding is executed so its pending changes are
        // applied in the same pass.
        executeBindingsOn(languagePackBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so a rebind is reported even when this
        // binding's own bits are clear.
        if (languagePackBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        // The included binding is invalidated too, so both refresh on the next pass.
        languagePackBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onLanguagePackChanged((OfflinePackItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLanguagePackChanged(OfflinePackItemBinding LanguagePack, int fieldId) {
        // Only fieldId 0 marks the included binding as changed (bit 0x1); any other id returns
        // false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed on so the included binding observes with the same lifecycle as this
        // one.
        languagePackBinding.setLifecycleOwner(lifecycleOwner);
    }

}
