/*
 * Maps the module's one data-bound layout, toolbar_appkit, to its binding class for Android data
 * binding. The view tag drives the lookup: getLayoutId turns the tag text into the layout resource
 * id. getDataBinder turns that id into a local index, checks the tag, and constructs
 * ToolbarBindingImpl. collectDependencies adds the base adapters mapper and the analyticskit
 * mapper so their lookups are included too.
 */
package com.cynolor.appkit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.appkit.databinding.ToolbarBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Translates layout resource ids into local indices for the switch in getDataBinder. An id not
   * present reads as 0, which means this mapper does not handle it.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(1);

  static {
    LAYOUT_IDS.put(LayoutIds.TOOLBAR_APPKIT_LAYOUT, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cynolor.analyticskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A layout this mapper handles must arrive with its tag set, so a null tag stops binding
      // with an exception.
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Only this exact tag is accepted. Any other tag on a view with this layout id throws
          // IllegalArgumentException naming the tag received.
          if ("layout/toolbar_appkit_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_appkit is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // No layout here is bound from several views. After the tag check, this overload returns null
    // for every id.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, as does any unknown tag below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTags.tagLayouts.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class LayoutTags {
    static final HashMap<String, Integer> tagLayouts = new HashMap<String, Integer>(1);

    static {
      // Must match the tag literal in getDataBinder. Changing one without the other makes
      // getLayoutId and getDataBinder disagree.
      tagLayouts.put("layout/toolbar_appkit_0", LayoutIds.TOOLBAR_APPKIT_LAYOUT);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id other than 0, which maps to _all.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }
}
