/*
 * Binds a layout whose root is a single TextView, with no variables or observed data. The public
 * constructor maps that one view, and the private one gives it to the base class and schedules a
 * pass. executeBindings only clears the flag that invalidateAll set, and hasPendingBindings reads
 * that same flag.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextItemBindingImpl extends TranslationDictionaryMeaningEntryBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because the only view is the root, which mapBindings places in slot 0 without an id
     * table.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long dirtyFlags;

    public TextItemBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, sIncludes, sViewsWithIds));
    }

    private TextItemBindingImpl(DataBindingComponent component, View root, Object[] objs) {
        super(component, root, 0, (TextView) objs[0]);
        this.dirtyFlags = -1;
        // Clears the tag that mapBindings used to find this view, leaving the view's tag empty
        // afterwards.
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // A single bit is enough because there is only one kind of pending work.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id without storing anything, so a caller setting a variable always
        // sees success.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
