/*
 * Holds references to the views of a layout whose root is a FrameLayout and which includes a
 * toolbar layout with its own binding. The static tables route the included toolbar into slot 1 as
 * a child binding and each id-tagged view into slots 2 to 16. The toolbar is the one observed
 * field, so invalidation, pending checks and execution are all forwarded to it, while this
 * binding's own flags only record that a pass is due. A change report from the toolbar sets bit
 * 0x1, and executeBindings clears the flags and then runs the toolbar's pending bindings.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.cynolor.libaccountsuikit.R;

public class ActivityRestorePurchaseBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Sized to the 17 binding slots: the root, the included toolbar and the 15 ids below.
    sIncludes = new ViewDataBinding.IncludedLayouts(17);
    // The include under the root, slot 0, is recorded as the account_toolbar layout placed in slot
    // 1, so the view walk builds an AccountToolbarBinding there instead of storing a bare view.
    sIncludes.setIncludes(0, new String[]{"account_toolbar"}, new int[]{1}, new int[]{com.cynolor.libaccountsuikit.R.layout.account_toolbar});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_scrollview, 2);
    sViewsWithIds.put(R.id.main_linearlayout, 3);
    sViewsWithIds.put(R.id.restore_purchase_cardview, 4);
    sViewsWithIds.put(R.id.restore_purchase_linearlayout, 5);
    sViewsWithIds.put(R.id.purchased_pro_this_app_textview, 6);
    sViewsWithIds.put(R.id.restore_purchase_button, 7);
    sViewsWithIds.put(R.id.purchase_restriction_textview, 8);
    sViewsWithIds.put(R.id.pro_another_app_cardview, 9);
    sViewsWithIds.put(R.id.pro_another_app_linearlayout, 10);
    sViewsWithIds.put(R.id.pro_another_app_textview, 11);
    sViewsWithIds.put(R.id.restore_instructions_textview, 12);
    sViewsWithIds.put(R.id.itranslate_account_cardview, 13);
    sViewsWithIds.put(R.id.itranslate_account_linearlayout, 14);
    sViewsWithIds.put(R.id.itranslate_account_textview, 15);
    sViewsWithIds.put(R.id.itranslate_account_button, 16);
  }
  // views
  @NonNull
  public final LoadingButton itranslateAccountButton;
  @NonNull
  public final CardView itranslateAccountCardView;
  @NonNull
  public final LinearLayout itranslateAccountLinearLayout;
  @NonNull
  public final TextView itranslateAccountTextView;
  @NonNull
  public final LinearLayout mainLinearLayout;
  @NonNull
  public final ScrollView mainScrollView;
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  public final CardView proAnotherAppCardView;
  @NonNull
  public final LinearLayout proAnotherAppLinearLayout;
  @NonNull
  public final TextView proAnotherAppTextView;
  @NonNull
  public final TextView purchaseRestrictionTextView;
  @NonNull
  public final TextView purchasedProThisAppTextView;
  @NonNull
  public final TextView restoreInstructionsTextView;
  @NonNull
  public final LoadingButton restorePurchaseButton;
  @NonNull
  public final CardView restorePurchaseCardView;
  @NonNull
  public final LinearLayout restorePurchaseLinearLayout;
  @Nullable
  public final AccountToolbarBinding toolbar;

  public ActivityRestorePurchaseBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // One observed field, local id 0, which is the toolbar child.
    super(bindingComponent, root, 1);
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
    this.itranslateAccountButton = (LoadingButton) bindings[16];
    this.itranslateAccountCardView = (CardView) bindings[13];
    this.itranslateAccountLinearLayout = (LinearLayout) bindings[14];
    this.itranslateAccountTextView = (TextView) bindings[15];
    this.mainLinearLayout = (LinearLayout) bindings[3];
    this.mainScrollView = (ScrollView) bindings[2];
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.proAnotherAppCardView = (CardView) bindings[9];
    this.proAnotherAppLinearLayout = (LinearLayout) bindings[10];
    this.proAnotherAppTextView = (TextView) bindings[11];
    this.purchaseRestrictionTextView = (TextView) bindings[8];
    this.purchasedProThisAppTextView = (TextView) bindings[6];
    this.restoreInstructionsTextView = (TextView) bindings[12];
    this.restorePurchaseButton = (LoadingButton) bindings[7];
    this.restorePurchaseCardView = (CardView) bindings[4];
    this.restorePurchaseLinearLayout = (LinearLayout) bindings[5];
    this.toolbar = (AccountToolbarBinding) bindings[1];
    // Registers the toolbar as a child binding so its change reports reach onFieldChange with
    // local id 0.
    setContainedBinding(this.toolbar);
    setRootTag(root);
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the full-rebind bit; bit 0x1 is left for toolbar changes.
        mDirtyFlags = 0x2L;
    }
    // The toolbar is invalidated as well, since its views are bound by its own pass.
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
    // Work pending only in the toolbar still counts, for example flags of 0 with a dirty toolbar
    // gives true.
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
        // Local id 0 is the toolbar; any other id falls through and reports no change.
        return onChangeToolbar((AccountToolbarBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeToolbar(AccountToolbarBinding Toolbar, int fieldId) {
    // field id 0 stands for all properties
    if (fieldId == 0) {
      synchronized(this) {
          // Only a report covering all of the toolbar's properties sets bit 0x1 and asks for a
          // rebind; a single-property report returns false.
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
    // With nothing of its own to bind, the pass only runs the toolbar's pending bindings.
    executeBindingsOn(toolbar);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): toolbar
      flag 1 (0x2L): null
    flag mapping end*/
  
  @NonNull
  public static ActivityRestorePurchaseBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag is guaranteed to exist, or else this is a different layout, and we shouldn't be here
    if (!"layout/activity_restore_purchase_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityRestorePurchaseBinding(bindingComponent, view);
  }
}
