/*
 * Binds a Dialect to a flag image and a name label inside a LinearLayout. setVariable and
 * setDialect record the new dialect and set bit 0x1. invalidateAll sets bit 0x2 for a full
 * refresh. executeBindings takes and clears the flags under the lock, then updates both views when
 * either bit is set. The flag image goes through a shared adapter, and the label shows the
 * dialect's localized name.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.cynolor.translationkit.dialects.Dialect;

public class DialectBinding2 extends DialectBinding {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null means no view is looked up by plain id; all three slots are filled from tagged views.
     */
    private static final SparseIntArray viewIds = null;
    private final android.widget.LinearLayout container;
    private long dirtyFlags = -1L;

    public DialectBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    private DialectBinding2(DataBindingComponent bindingComponent,
                            View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.flagView.setTag(null);
        this.nameView.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit. It is kept apart from 0x1, which only means the dialect
            // changed.
            dirtyFlags = 0x2L;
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
        // 8 is the id of the dialect variable. setDialect passes the same id to
        // notifyPropertyChanged.
        if (8 == variableId) {
            setDialect((com.cynolor.translationkit.dialects.Dialect) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialect(com.cynolor.translationkit.dialects.Dialect Dialect) {
        // The field is written before the flag is set. Any rebind triggered by the flag therefore
        // reads the new dialect.
        this.dialect = Dialect;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one locked step. A setDialect that arrives during the
        // rebind then sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Dialect dialect = this.dialect;

        // The mask 0x3 accepts either bit. After setDialect alone, flags are 0x1, and 0x1 & 0x3 =
        // 1, so the views are refreshed.
        if ((dirtyFlags & 0x3L) != 0) {
            java.lang.String localizedDialectName = null;
            // With a null dialect, the label is set to null and the image adapter receives null.
            if (dialect != null) {
                localizedDialectName = dialect.getLocalizedDialectname();
            }

            com.privelio.itranslate.app.binding.ViewBindings.setDialectImage(this.flagView, dialect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, localizedDialectName);
        }
    }
}
