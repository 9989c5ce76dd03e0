/*
 * Holds references to the views of a sign-in layout with a RelativeLayout root and an included
 * toolbar that has its own binding. The view walk fills ten slots: the root, the toolbar child in
 * slot 1, and eight id-tagged views in slots 2 to 9. The toolbar is observed as local field 0, and
 * its full-change reports set flag bit 0x1. Invalidation, the pending check and execution each
 * reach the toolbar as well, so this binding counts as settled only when both its own flags and
 * the toolbar are clean.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.cynolor.libaccountsuikit.R;

public class ActivitySignInBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = new ViewDataBinding.IncludedLayouts(10);
    // Places the account_toolbar include found under the root into slot 1 as a child binding.
    sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{1}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sign_in_linearlayout, 2);
    sViewsWithIds.put(R.id.login_linearlayout, 3);
    sViewsWithIds.put(R.id.avatar_imageview, 4);
    sViewsWithIds.put(R.id.login_fields_linearlayout, 5);
    sViewsWithIds.put(R.id.email_address_edittext, 6);
    sViewsWithIds.put(R.id.password_edittext, 7);
    sViewsWithIds.put(R.id.sign_in_button, 8);
    sViewsWithIds.put(R.id.legal_description_textview, 9);
  }
  // views
  @NonNull
  public final ImageView avatarImageView;
  @NonNull
  public final EditText emailAddressEditText;
  @NonNull
  public final TextView legalDescriptionTextView;
  @NonNull
  public final LinearLayout loginFieldsLinearLayout;
  @NonNull
  public final LinearLayout loginLinearLayout;
  @NonNull
  private final RelativeLayout mboundView0;
  @NonNull
  public final EditText passwordEditText;
  @NonNull
  public final LoadingButton signInButton;
  @NonNull
  public final LinearLayout signInLinearLayout;
  @Nullable
  public final AccountToolbarBinding toolbar;

  public ActivitySignInBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 1);
    // Ten slots in all, so the highest index read below is 9, the legal description text view.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
    this.avatarImageView = (ImageView) bindings[4];
    this.emailAddressEditText = (EditText) bindings[6];
    this.legalDescriptionTextView = (TextView) bindings[9];
    this.loginFieldsLinearLayout = (LinearLayout) bindings[5];
    this.loginLinearLayout = (LinearLayout) bindings[3];
    this.mboundView0 = (RelativeLayout) bindings[0];
    // Drops the layout tag from the root after the walk has used it.
    this.mboundView0.setTag(null);
    this.passwordEditText = (EditText) bindings[7];
    this.signInButton = (LoadingButton) bindings[8];
    this.signInLinearLayout = (LinearLayout) bindings[2];
    this.toolbar = (AccountToolbarBinding) bindings[1];
    // Links the toolbar as a child so its changes come back through onFieldChange.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 requests a full rebind; it replaces any earlier bits instead of adding to them.
        mDirtyFlags = 0x2L;
    }
    // Invalidation goes down to the toolbar before the pass is scheduled, so one scheduled pass
    // covers both.
    toolbar.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Reached only when this binding's own flags are zero.
    if (toolbar.hasPendingBindings()) {
        return true;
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
    switch (localFieldId) {
      case 0 :
        // The toolbar is the single observed field, so local id 0 is the only case.
        return onChangeToolbar((AccountToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(AccountToolbarBinding Toolbar, int fieldId) {
    // field id 0 stands for all properties
    if (fieldId == 0) {
      synchronized(this) {
          // Sets the toolbar bit without clearing any full-rebind bit already set.
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Nothing in this layout is bound from expressions, so after the flags are cleared the pass
    // only executes the toolbar.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
  
  @NonNull
  public static ActivitySignInBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag is guaranteed to exist, or else this is a different layout, and we shouldn't be here
    if (!"layout/activity_sign_in_0".equals(view.getTag())) {
        // The tag names the layout, so a root inflated from any other layout fails here.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivitySignInBinding(bindingComponent, view);
  }
}
