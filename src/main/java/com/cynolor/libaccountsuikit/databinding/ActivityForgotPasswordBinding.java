/*
 * Binds the activity_forgot_password layout, exposing the email field, the reset button and their
 * containers, with no data variables. Its one observed slot is the included toolbar binding, which
 * invalidateAll, hasPendingBindings and executeBindings forward to. The dirty bits here only
 * signal that a pass is owed.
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

import com.cynolor.libaccountsuikit.R;

public class ActivityForgotPasswordBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    // views
    @Nullable
    public final AccountToolbarBinding toolbarBinding;
    @NonNull
    public final EditText emailAddressEditText;
    @NonNull
    public final LinearLayout loginFieldsLayout;
    @NonNull
    public final LinearLayout mainLinearLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final com.dx.dxloadingbutton.lib.LoadingButton resetPasswordButton;
    // status bit flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityForgotPasswordBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single observable slot, 0, is reserved for the included toolbar binding.
        super(bindingComponent, root, 1);
        // Six slots: 0 is the root RelativeLayout, 1 the toolbar binding and 2 to 5 the views
        // looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.toolbarBinding = (AccountToolbarBinding) bindings[1];
        setContainedBinding(this.toolbarBinding);

        this.emailAddressEditText = (EditText) bindings[4];
        this.loginFieldsLayout = (LinearLayout) bindings[3];
        this.mainLinearLayout = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // The root's binding tag is cleared once it has been captured.
        this.rootLayout.setTag(null);
        this.resetPasswordButton = (com.dx.dxloadingbutton.lib.LoadingButton) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full invalidation; the toolbar is invalidated too, so both bindings
            // rebind in the same pass.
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
        // A toolbar that still has work makes this binding report pending work as well.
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
        // Only toolbar field id 0 is recognized; it sets 0x1 and returns true so the base class
        // requests a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Take and reset the flags under the lock, so bits set while the pass runs schedule
            // another one.
            dirtyFlags = mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // With no data-bound views, executing the included toolbar binding is the whole pass.
        executeBindingsOn(this.toolbarBinding);
    }
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        // Slot 0 includes account_toolbar at binding slot 1; the ids below fill slots 2 to 5.
        sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{1}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.main_linearlayout, 2);
        sViewsWithIds.put(R.id.login_fields_linearlayout, 3);
        sViewsWithIds.put(R.id.email_address_edittext, 4);
        sViewsWithIds.put(R.id.reset_password_button, 5);
    }

    @NonNull
    public static ActivityForgotPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root tagged layout/activity_forgot_password_0, or a
        // RuntimeException names the tag found.
        if (!"layout/activity_forgot_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityForgotPasswordBinding(bindingComponent, view);
    }
}
