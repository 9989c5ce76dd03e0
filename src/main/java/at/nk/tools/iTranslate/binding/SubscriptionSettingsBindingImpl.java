/*
 * Concrete binding for the subscription settings layout with no variables and no observed fields.
 * The constructor only maps the view tree into five slots and hands the views to the base class.
 * Every rebind just clears its single dirty flag.
 */
package at.nk.tools.iTranslate.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public class SubscriptionSettingsBindingImpl extends SubscriptionSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The four child views are looked up by id into slots 1 to 4, and slot 0 holds the root
        // scroll view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.subscriptionDetails, 1);
        sViewsWithIds.put(R.id.fetchSubscriptions, 2);
        sViewsWithIds.put(R.id.share, 3);
        sViewsWithIds.put(R.id.button_check_sandbox_status, 4);
    }

    private long dirtyFlags = -1;

    public SubscriptionSettingsBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array from the root using the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SubscriptionSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable field slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (Button) bindings[2]
                , (ScrollView) bindings[0]
                , (Button) bindings[3]
                , (EditText) bindings[1]
        );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag: invalidateAll sets it and executeBindings clears it.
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

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is reported as set and ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound to the views, so a rebind only resets the flag, which makes
        // hasPendingBindings return false.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
