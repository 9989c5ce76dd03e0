/*
 * Binds a layout of six buttons inside a ScrollView root. It declares no variables, so a rebind
 * only clears the dirty state. The public constructor collects seven view slots: the root at 0 and
 * the buttons at 1 to 6, found by id. The private constructor passes them to the superclass in
 * that class's parameter order, tags the root and schedules a first rebind.
 */
package at.nk.tools.iTranslate.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class PurchaseTestBindingImpl extends PurchaseTestBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide which array index each button lands in, and the constructor's
        // casts must use the same numbers. For example, consumePremium goes to slot 4, and slot 4
        // becomes the first button argument.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.get_purchase_history_for_sku_type, 1);
        sViewsWithIds.put(R.id.getPurchases, 2);
        sViewsWithIds.put(R.id.purchasePremium, 3);
        sViewsWithIds.put(R.id.consumePremium, 4);
        sViewsWithIds.put(R.id.switchSubscriptionToYearly, 5);
        sViewsWithIds.put(R.id.switchSubscriptionToMonthly, 6);
    }

    public PurchaseTestBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PurchaseTestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (Button) bindings[1]
            , (Button) bindings[2]
            , (Button) bindings[3]
            , (ScrollView) bindings[0]
            , (Button) bindings[6]
            , (Button) bindings[5]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag, 0x1, covers the whole layout because there are no variables or
                // observed fields.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Accepts any variable id and reports it as handled, without storing the value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
