/*
 * Binds the activity_create_account layout, exposing the name, email and password fields, the
 * requirements text and the create button, with no data variables. The only observed slot is the
 * included toolbar binding. invalidateAll, hasPendingBindings and executeBindings each pass
 * through to that toolbar binding, and the dirty bits here only record that a pass is due.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cynolor.libaccountsuikit.R;

public class ActivityCreateAccountBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final AccountToolbarBinding toolbarBinding;
    @NonNull
    public final com.dx.dxloadingbutton.lib.LoadingButton createAccountButton;
    @NonNull
    public final LinearLayout createAccountLayout;
    @NonNull
    public final EditText emailEditText;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final EditText passwordEditText;
    @NonNull
    public final TextView passwordRequirementsTextView;
    // status bit flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityCreateAccountBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, 0, holds the included toolbar binding, matching the single case in
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Eight slots: 0 is the root RelativeLayout, 1 the toolbar binding and 2 to 7 the views
        // found through sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.toolbarBinding = (AccountToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);

        this.createAccountButton = (com.dx.dxloadingbutton.lib.LoadingButton) bindings[7];
        this.createAccountLayout = (LinearLayout) bindings[2];
        this.emailEditText = (EditText) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEditText = (EditText) bindings[3];
        this.passwordEditText = (EditText) bindings[5];
        this.passwordRequirementsTextView = (TextView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; no view here is bound to data, so it only keeps
            // hasPendingBindings true until the next pass, while the toolbar is invalidated
            // alongside.
            mDirtyFlags = 0x2L;
        }
        this.toolbarBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the toolbar binding also counts as pending for this layout.
        if (toolbarBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return updateToolbarDirty((AccountToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean updateToolbarDirty(AccountToolbarBinding toolbarBinding, int fieldId) {
        // Toolbar field id 0 sets 0x1 and returns true so a rebind is requested; any other id is
        // ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock means any bit set after this point triggers a further pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No view in this layout is bound to data, so the pass only executes the included toolbar
        // binding.
        executeBindingsOn(this.toolbarBinding);
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The root in slot 0 includes account_toolbar, whose binding is placed in slot 1; the ids
        // below fill slots 2 to 7.
        sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{1}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.create_account_linearlayout, 2);
        sViewsWithIds.put(R.id.name_edittext, 3);
        sViewsWithIds.put(R.id.email_edittext, 4);
        sViewsWithIds.put(R.id.password_edittext, 5);
        sViewsWithIds.put(R.id.password_requirements_textview, 6);
        sViewsWithIds.put(R.id.create_account_button, 7);
    }

    @NonNull
    public static ActivityCreateAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_create_account_0 is accepted; anything else throws
        // with the tag that was found.
        if (!"layout/activity_create_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCreateAccountBinding(bindingComponent, view);
    }
}
