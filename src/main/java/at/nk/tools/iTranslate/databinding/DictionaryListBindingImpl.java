/*
 * Binds a layout made of a LinearLayout root and a RecyclerView, with no variables and no observed
 * data, so a binding pass only clears its dirty state. The public constructor maps the views and
 * the private one passes them to the base class and schedules one pass through invalidateAll.
 * executeBindings resets the flag, and hasPendingBindings reports whether that pass is still due.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public class DictionaryListBindingImpl extends EntryListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the dictionary_list view in slot 1 of the array that mapBindings returns. Slot 0 is the
     * root, which is why the constructor asks for two slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long dirtyFlags;

    static {
        sViewsWithIds.put(R.id.dictionary_list, 1);
    }

    public DictionaryListBindingImpl(DataBindingComponent component, View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 2, sIncludes, sViewsWithIds));
    }

    private DictionaryListBindingImpl(DataBindingComponent component, View root, Object[] objs) {
        // The 0 tells the base class there are no observed local field slots, so nothing is ever
        // registered for onFieldChange to report.
        super(component, root, 0, (LinearLayout) objs[0], (RecyclerView) objs[1]);
        // Overwritten straight away by invalidateAll, which sets the single bit 1.
        this.dirtyFlags = -1;
        this.rootLayout.setTag(null);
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
        // Accepts any variable id and stores nothing, because this layout has no state to bind.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
