/*
 * Binds a layout made of a root FrameLayout holding an AutoResizeTextView, which is found by the
 * fullscreen_text_view id. It has no variables, includes or observed fields. Its dirty bits
 * therefore only record that invalidateAll asked for a rebind, and executeBindings merely clears
 * them.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import at.nk.tools.iTranslate.R;

import com.privelio.itranslate.app.utils.AutoResizeTextView;

public class FullscreenTextBinding extends AutoResizeBinding {

    private static final IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The text view lands at index 1 of a two-slot array whose index 0 is the root frame.
        viewsWithIds.put(R.id.fullscreen_text_view, 1);
    }

    /**
     * Every bit is set until the constructor's invalidateAll sets 0x1.
     */
    private long dirtyFlags = -1;

    public FullscreenTextBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }

    private FullscreenTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[0]
                , (AutoResizeTextView) bindings[1]
        );
        // Clears the root frame's tag after mapping; setRootTag then records this binding on the
        // root view.
        this.frame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

}
