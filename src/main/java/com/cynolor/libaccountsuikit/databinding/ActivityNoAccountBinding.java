/*
 * Holds direct references to the views of one layout whose root is a FrameLayout, found once when
 * the binding is built. The static id table tells the view walk which array slot each id-tagged
 * view goes into, and the constructor casts each slot to its typed field. There are no variables
 * and no observed fields, so the dirty-flag cycle of invalidateAll, hasPendingBindings and
 * executeBindings only sets and clears one bit and never writes to a view. Instances come from the
 * constructor or from bind, which first checks the root view's layout tag.
 */
package com.cynolor.libaccountsuikit.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dx.dxloadingbutton.lib.LoadingButton;
import com.facebook.login.widget.LoginButton;
import com.cynolor.libaccountsuikit.R;

public class ActivityNoAccountBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the ids
   * fill slots 1 to 17, for example login_button lands in slot 15 and becomes loginButton.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.surface_view, 1);
    sViewsWithIds.put(R.id.top_to_bottom_gradient_linearlayout, 2);
    sViewsWithIds.put(R.id.top_to_bottom_gradient_view, 3);
    sViewsWithIds.put(R.id.bottom_to_top_gradient_linearlayout, 4);
    sViewsWithIds.put(R.id.bottom_to_top_gradient_view, 5);
    sViewsWithIds.put(R.id.main_scrollview, 6);
    sViewsWithIds.put(R.id.close_imageview, 7);
    sViewsWithIds.put(R.id.itranslate_logo_imageview, 8);
    sViewsWithIds.put(R.id.sign_up_to_itranslate_textview, 9);
    sViewsWithIds.put(R.id.join_millions_of_people_textview, 10);
    sViewsWithIds.put(R.id.facebook_login_button, 11);
    sViewsWithIds.put(R.id.facebook_login_loadingbutton, 12);
    sViewsWithIds.put(R.id.register_login_linearlayout, 13);
    sViewsWithIds.put(R.id.register_button, 14);
    sViewsWithIds.put(R.id.login_button, 15);
    sViewsWithIds.put(R.id.skip_this_step_textview, 16);
    sViewsWithIds.put(R.id.legal_description_textview, 17);
  }
  // views
  @NonNull
  public final SurfaceView backgroundSurface;
  @NonNull
  public final LinearLayout bottomToTopGradientLinearLayout;
  @NonNull
  public final View bottomToTopGradientView;
  @NonNull
  public final ImageView closeImageView;
  @NonNull
  public final LoginButton facebookLoginButton;
  @NonNull
  public final LoadingButton facebookLoginLoadingButton;
  @NonNull
  public final ImageView itranslateLogoImageView;
  @NonNull
  public final TextView joinMillionsOfPeopleTextView;
  @NonNull
  public final TextView legalDescriptionTextView;
  @NonNull
  public final Button loginButton;
  @NonNull
  public final ScrollView mainScrollView;
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  public final Button registerButton;
  @NonNull
  public final LinearLayout registerLoginLinearLayout;
  @NonNull
  public final TextView signUpToItranslateTextView;
  @NonNull
  public final TextView skipThisStepTextView;
  @NonNull
  public final LinearLayout topToBottomGradientLinearLayout;
  @NonNull
  public final View topToBottomGradientView;

  public ActivityNoAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Walks the view tree once into an 18-element array, one slot for the root plus the 17 mapped
    // ids; the indexes cast below must stay in step with sViewsWithIds.
    final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.backgroundSurface = (SurfaceView) bindings[1];
    this.bottomToTopGradientLinearLayout = (LinearLayout) bindings[4];
    this.bottomToTopGradientView = (View) bindings[5];
    this.closeImageView = (ImageView) bindings[7];
    this.facebookLoginButton = (LoginButton) bindings[11];
    this.facebookLoginLoadingButton = (LoadingButton) bindings[12];
    this.itranslateLogoImageView = (ImageView) bindings[8];
    this.joinMillionsOfPeopleTextView = (TextView) bindings[10];
    this.legalDescriptionTextView = (TextView) bindings[17];
    this.loginButton = (Button) bindings[15];
    this.mainScrollView = (ScrollView) bindings[6];
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the layout tag on the root once the walk has read it, before setRootTag links this
    // binding to the root view.
    this.mboundView0.setTag(null);
    this.registerButton = (Button) bindings[14];
    this.registerLoginLinearLayout = (LinearLayout) bindings[13];
    this.signUpToItranslateTextView = (TextView) bindings[9];
    this.skipThisStepTextView = (TextView) bindings[16];
    this.topToBottomGradientLinearLayout = (LinearLayout) bindings[2];
    this.topToBottomGradientView = (View) bindings[3];
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x1 is the only flag and stands for a full rebind.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means a pass is still due; executeBindings puts the flags back to zero.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any variable id, stores nothing and reports it as set.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observed fields, a change report never marks this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Flags are read and cleared under the lock so an invalidateAll racing with this pass is not
      // lost; there are no expressions, so no view is updated afterward.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
  
  @NonNull
  public static ActivityNoAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
    // The tag is guaranteed to exist, or else this is a different layout, and we shouldn't be here
    if (!"layout/activity_no_account_0".equals(view.getTag())) {
        // A view with any other tag, or none, belongs to a different layout and is rejected before
        // any cast is tried.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityNoAccountBinding(bindingComponent, view);
  }
}
