/*
 * Data-binding class for a card layout with no bindable variables. The constructor maps the root
 * CardView, a header TextView and a LinearLayout container out of the inflated tree. The
 * dirty-flag methods only track whether a rebind was requested, and executeBindings copies and
 * clears that flag under the lock without setting anything on the views.
 */
package at.nk.tools.iTranslate.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import at.nk.tools.iTranslate.R;

public class ViewConjugationsCardBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The values 1 and 2 are slots in the array that mapBindings returns. Slot 0 is the root,
        // so the header lands in bindings[2] and the container in bindings[1].
        sViewsWithIds.put(R.id.conjugationsCardConjugationsContainer, 1);
        sViewsWithIds.put(R.id.conjugationsCardHeader, 2);
    }
    // views
    @NonNull
    public final CardView cardView;
    @NonNull
    public final TextView textView;
    @NonNull
    public final LinearLayout linearLayout;

    private long mDirtyFlags = -1;
    public ViewConjugationsCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // There are three slots: the root plus the two id-mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.linearLayout = (LinearLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because the layout has no variables. hasPendingBindings
                // reports true until executeBindings resets the flag to 0.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
    }

    @NonNull
    public static ViewConjugationsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged with exactly this layout tag is accepted; any other tag, including
        // null, throws before a binding is built.
        if (!"layout/view_conjugations_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewConjugationsCardBinding(bindingComponent, view);
    }
}
