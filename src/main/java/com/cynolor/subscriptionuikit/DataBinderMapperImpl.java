/*
 * Maps the five subscription screen layouts to their binding classes. A layout resource id is
 * first turned into a small local code, then the root view's tag is checked against the expected
 * string before the matching binding is constructed. getLayoutId runs the reverse path, from tag
 * string back to layout id, and convertBrIdToString names binding variable ids.
 * collectDependencies returns two more mappers, from the base adapters and from appkit, that the
 * data binding library consults alongside this one.
 */
package com.cynolor.subscriptionuikit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.cynolor.subscriptionuikit.ActivityProBinding;
import com.cynolor.subscriptionuikit.ActivityRestorePurchaseBinding;
import com.cynolor.subscriptionuikit.ActivitySubscribeBlueProgressBackgroundBinding;
import com.cynolor.subscriptionuikit.ActivitySubscribeTranslucentBackgroundBinding;
import com.cynolor.subscriptionuikit.ActivitySubscribeWhiteBackgroundBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for a layout this mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYPRO = 1;

  private static final int LAYOUT_ACTIVITYRESTOREPURCHASE = 2;

  private static final int LAYOUT_ACTIVITYSUBSCRIBEBLUEPROGRESSBACKGROUND = 3;

  private static final int LAYOUT_ACTIVITYSUBSCRIBETRANSLUCENTBACKGROUND = 4;

  private static final int LAYOUT_ACTIVITYSUBSCRIBEWHITEBACKGROUND = 5;

  /**
   * Keyed by layout resource id and valued by the local codes above; its capacity of 5 matches the
   * five entries put in below.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(5);
  static {
    layoutCodes.put(BindingIds.activity_pro, LAYOUT_ACTIVITYPRO);
    layoutCodes.put(BindingIds.activity_restore_purchase, LAYOUT_ACTIVITYRESTOREPURCHASE);
    layoutCodes.put(BindingIds.activity_subscribe_blue_progress_background, LAYOUT_ACTIVITYSUBSCRIBEBLUEPROGRESSBACKGROUND);
    layoutCodes.put(BindingIds.activity_subscribe_translucent_background, LAYOUT_ACTIVITYSUBSCRIBETRANSLUCENTBACKGROUND);
    layoutCodes.put(BindingIds.activity_subscribe_white_background, LAYOUT_ACTIVITYSUBSCRIBEWHITEBACKGROUND);
  }
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
      // Each call builds new instances of both mappers; capacity 2 fits exactly the two added.
      ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(2);
      result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      result.add(new com.cynolor.appkit.DataBinderMapperImpl());
      return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layout id yields 0, skips the whole block and ends in null instead of an
    // exception.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag is treated as an error, not as a null
      // result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPRO: {
          // The tag must equal this exact string: a view tagged, say, "layout/activity_pro_1"
          // reaches this case by layout id yet fails with IllegalArgumentException.
          if("layout/activity_pro_0".equals(tag)) {
            return new ActivityProBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESTOREPURCHASE: {
          if("layout/activity_restore_purchase_0".equals(tag)) {
            return new ActivityRestorePurchaseBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_restore_purchase is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIBEBLUEPROGRESSBACKGROUND: {
          if("layout/activity_subscribe_blue_progress_background_0".equals(tag)) {
            return new ActivitySubscribeBlueProgressBackgroundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe_blue_progress_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIBETRANSLUCENTBACKGROUND: {
          if("layout/activity_subscribe_translucent_background_0".equals(tag)) {
            return new ActivitySubscribeTranslucentBackgroundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe_translucent_background is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUBSCRIBEWHITEBACKGROUND: {
          if("layout/activity_subscribe_white_background_0".equals(tag)) {
            return new ActivitySubscribeWhiteBackgroundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_subscribe_white_background is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // For a known layout only the first view's tag is checked, and a missing tag throws; otherwise
    // this method returns null for known and unknown layouts alike.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // 0 serves as the not-found result here, the same value the layout code lookup uses for a
    // miss.
    if (tag == null) {
      return 0;
    }
    // An unmatched tag, including one with a different numeric suffix, gives a null entry and
    // therefore 0.
    Integer tmpVal = TagLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * The map lives in a holder class, so it is built only when getLayoutId() first uses it.
   */
  private static class TagLookup {
    /**
     * Keys are the same tag strings getDataBinder compares against, and values are the layout
     * resource ids, so this map runs the reverse of layoutCodes.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(5);
    static {
      // These keys must match the tag strings checked in getDataBinder().
      layoutIdsByTag.put("layout/activity_pro_0", BindingIds.activity_pro);
      layoutIdsByTag.put("layout/activity_restore_purchase_0", BindingIds.activity_restore_purchase);
      layoutIdsByTag.put("layout/activity_subscribe_blue_progress_background_0", BindingIds.activity_subscribe_blue_progress_background);
      layoutIdsByTag.put("layout/activity_subscribe_translucent_background_0", BindingIds.activity_subscribe_translucent_background);
      layoutIdsByTag.put("layout/activity_subscribe_white_background_0", BindingIds.activity_subscribe_white_background);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id without an entry, so only id 0 produces a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * One entry: id 0 is mapped to the name "_all".
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
