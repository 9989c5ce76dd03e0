/*
 * Binds one Dialect to a row made of a flag image and a name label inside a LinearLayout.
 * setDialect, or setVariable with the matching id, stores the dialect, marks it dirty and asks for
 * a rebind. executeBindings then takes and clears the dirty bits under the lock and writes the
 * flag and the localized name. Both views are written together, so any change redraws the whole
 * row.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cynolor.translationkit.dialects.Dialect;

public class DialectNameBinding extends DialectItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // bit 0: dialect changed, bit 1: full rebind
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    public DialectNameBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for three views by index: the root layout at 0, the flag image at 1
        // and the name text at 2. These match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DialectNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.flagImage.setTag(null);
        this.dialectName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The dirty word starts at -1, so every bit counts as set until invalidateAll replaces it
        // with only the full-rebind bit. This queues the first bind, which shows the still-null
        // dialect.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so a pending dialect bit is dropped. The
                // full-rebind bit alone still passes the 0x3 mask in executeBindings, so nothing
                // is lost.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, which tells the caller the variable does not belong to this
        // layout.
        if (3 == variableId) {
            setDialect((Dialect) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDialect(Dialect Dialect) {
        this.dialect = Dialect;
        // The field is written outside the lock and only the dirty bit is guarded. executeBindings
        // reads the dialect after it has taken and cleared the bits.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialectDialectname = null;
        com.cynolor.translationkit.dialects.Dialect dialect = this.dialect;

        // With a null dialect the name stays null and the flag adapter receives null. Both views
        // are therefore rewritten rather than keeping the previous row's values.
        if ((dirtyFlags & 0x3L) != 0) {
                if (dialect != null) {
                    // read dialect.localizedDialectname
                    dialectDialectname = dialect.getLocalizedDialectname();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.privelio.itranslate.app.binding.BindingAdapters.setDialectFlag(this.flagImage, dialect);
            TextViewBindingAdapter.setText(this.dialectName, dialectDialectname);
        }
    }
}
