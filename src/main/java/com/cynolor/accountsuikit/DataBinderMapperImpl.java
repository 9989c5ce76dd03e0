/*
 * Maps layout resources to their binding classes for Android data binding. Three tables cover the
 * same eight layouts: layoutIds turns a layout resource id into a local index from 1 to 8,
 * LayoutIdHolder turns a view tag string into that resource id, and BrIdHolder names binding
 * variable ids. getDataBinder looks up the index, then checks the root view's tag before it
 * constructs the matching binding. A layout added here therefore needs an entry in both maps and a
 * switch case with the same index.
 */
package com.cynolor.accountsuikit;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.accountsuikit.databinding.ActivityAccountBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityCreateAccountBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityDeleteAccountBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityForgotPasswordBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityNoAccountBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityRestorePurchaseWithAccountsBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivitySignInBindingImpl;
import com.cynolor.accountsuikit.databinding.ActivityYourProfileBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a resource id to its switch index. SparseIntArray returns 0 for an absent key, and
   * getDataBinder reads 0 as a layout this mapper does not handle, so the indices start at 1.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);

  /**
   * Holder class: its static block runs only when convertBrIdToString first touches brIdNames, not
   * when the outer class loads.
   */
  private abstract static class BrIdHolder {

    static final SparseArray brIdNames = new SparseArray(2);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "viewModel");
    }
  }

  /**
   * Built on the first getLayoutId call, for the same reason. Keys are view tags; values are the
   * layout resource ids that are also keys in layoutIds.
   */
  private abstract static class LayoutIdHolder {

    static final HashMap layoutIdsByTag = new HashMap(8);

    static {
      layoutIdsByTag.put("layout/activity_account_0", LayoutRes.activity_account);
      layoutIdsByTag.put("layout/activity_create_account_0", LayoutRes.activity_create_account);
      layoutIdsByTag.put("layout/activity_delete_account_0", LayoutRes.activity_delete_account);
      layoutIdsByTag.put("layout/activity_forgot_password_0", LayoutRes.activity_forgot_password);
      layoutIdsByTag.put("layout/activity_no_account_0", LayoutRes.activity_no_account);
      layoutIdsByTag.put("layout/activity_restore_purchase_with_accounts_0", LayoutRes.activity_restore_purchase_with_accounts);
      layoutIdsByTag.put("layout/activity_sign_in_0", LayoutRes.activity_sign_in);
      layoutIdsByTag.put("layout/activity_your_profile_0", LayoutRes.activity_your_profile);
    }
  }

  static {
    // Each index here must equal the case in getDataBinder that checks that layout's tag.
    layoutIds.put(LayoutRes.activity_account, 1);
    layoutIds.put(LayoutRes.activity_create_account, 2);
    layoutIds.put(LayoutRes.activity_delete_account, 3);
    layoutIds.put(LayoutRes.activity_forgot_password, 4);
    layoutIds.put(LayoutRes.activity_no_account, 5);
    layoutIds.put(LayoutRes.activity_restore_purchase_with_accounts, 6);
    layoutIds.put(LayoutRes.activity_sign_in, 7);
    layoutIds.put(LayoutRes.activity_your_profile, 8);
  }

  /**
   * Returns a new list of three further mapper instances on every call: one from the base adapters
   * library and one from each of two other modules.
   */
  @Override
  public List collectDependencies() {
    ArrayList result = new ArrayList(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cynolor.analyticskit.DataBinderMapperImpl());
    result.add(new com.cynolor.appkit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the activity_sign_in resource id yields 7, so only a view tagged
    // layout/activity_sign_in_0 gets an ActivitySignInBindingImpl. An id not in layoutIds yields 0
    // and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root view has no tag throws here instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // Any tag other than this exact string fails with an IllegalArgumentException that names
          // the expected layout.
          if("layout/activity_account_0".equals(tag)) {
            return new ActivityAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_account is invalid. Received: " + tag);
        }
        case 2: {
          if("layout/activity_create_account_0".equals(tag)) {
            return new ActivityCreateAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_account is invalid. Received: " + tag);
        }
        case 3: {
          if("layout/activity_delete_account_0".equals(tag)) {
            return new ActivityDeleteAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_delete_account is invalid. Received: " + tag);
        }
        case 4: {
          if("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case 5: {
          if("layout/activity_no_account_0".equals(tag)) {
            return new ActivityNoAccountBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_no_account is invalid. Received: " + tag);
        }
        case 6: {
          if("layout/activity_restore_purchase_with_accounts_0".equals(tag)) {
            return new ActivityRestorePurchaseWithAccountsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_purchase_with_accounts is invalid. Received: " + tag);
        }
        case 7: {
          if("layout/activity_sign_in_0".equals(tag)) {
            return new ActivitySignInBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sign_in is invalid. Received: " + tag);
        }
        case 8: {
          if("layout/activity_your_profile_0".equals(tag)) {
            return new ActivityYourProfileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_your_profile is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup. For a known layout the first view must
    // still carry a tag, but this overload constructs no binding and returns null either way.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both give 0, the same value that means no layout in layoutIds.
    if(tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIdHolder.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // SparseArray gives null for ids other than 0 and 1.
    String tmpVal = (String) BrIdHolder.brIdNames.get(id);
    return tmpVal;
  }
}
