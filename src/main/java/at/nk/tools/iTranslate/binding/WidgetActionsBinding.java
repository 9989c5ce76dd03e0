/*
 * Binds the widget's action bar, which has no data variables. Six slots hold the root layout, a
 * text view and four tintable image buttons. The only state is a single full-rebind flag, which a
 * rebind clears without touching any view.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public class WidgetActionsBinding extends TintableButtonsBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewIds;
    private long dirtyFlags = -1L;

    public WidgetActionsBinding(DataBindingComponent bindingComponent, View root) {
        // Six slots: 0 is the tagged root, and 1 to 5 are the views listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private WidgetActionsBinding(DataBindingComponent bindingComponent,
                                 View root, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in slot order. Slot 3 (copy)
        // comes before slot 2 (favorite). The static table decides which view each slot holds.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[3]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[2]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[4]
                , (com.privelio.itranslate.app.views.TintableImageButton) bindings[5]
        );
        // Clears the tag on the clear view once it has been captured.
        this.widgetActionClear.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    static {
        includes = null;
        // Each entry maps a layout id to the slot whose cast in the constructor expects that view.
        viewIds = new SparseIntArray();
        viewIds.put(at.nk.tools.iTranslate.R.id.widget_action_clear, 1);
        viewIds.put(at.nk.tools.iTranslate.R.id.widget_action_favorite, 2);
        viewIds.put(at.nk.tools.iTranslate.R.id.widget_action_copy, 3);
        viewIds.put(at.nk.tools.iTranslate.R.id.widget_action_maximize, 4);
        viewIds.put(at.nk.tools.iTranslate.R.id.widget_action_share, 5);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag. It makes hasPendingBindings report true until the next rebind.
            dirtyFlags = 0x1L;
        }
        requestRebind();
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to apply, so a rebind only resets the flag.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
