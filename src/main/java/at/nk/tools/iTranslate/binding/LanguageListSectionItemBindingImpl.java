/*
 * Binds a list section item whose layout has a root FrameLayout and one title TextView but no
 * bound variables, so the binding logic only tracks whether a rebind is pending. The constructor
 * maps the views, passes the title to SimpleTextBinding, marks the binding dirty and schedules a
 * rebind. executeBindings then just clears the flag.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class LanguageListSectionItemBindingImpl extends SimpleTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    static {
        // mapBindings puts the view carrying this id into slot 1 of a 2-slot array; slot 0 holds
        // the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.language_list_section_item_title, 1);
    }

    public LanguageListSectionItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, LanguageListSectionItemBindingImpl.includes, LanguageListSectionItemBindingImpl.viewsWithIds));
    }

    private LanguageListSectionItemBindingImpl(DataBindingComponent component, View v, Object[] bindings) {
        super(component, v, 0, (TextView) bindings[1]);
        // Overwritten with 1 by invalidateAll at the end of this constructor.
        this.mDirtyFlags = -1;
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object obj, int sourceId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts every id and stores nothing, because the layout has no variables to set.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
