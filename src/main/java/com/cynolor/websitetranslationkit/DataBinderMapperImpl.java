/*
 * Maps the activity_website_translation layout to its data binding class and chains in the binder
 * mappers of its dependencies. A layout id is first turned into a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, and the view's tag string then selects the binding; getLayoutId runs
 * the reverse lookup from tag to layout id.
 */
package com.cynolor.websitetranslationkit;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cynolor.websitetranslationkit.databinding.ActivityWebsiteTranslationBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYWEBSITETRANSLATION = 1;

  /**
   * SparseIntArray.get returns 0 for unknown ids, so local indexes start at 1 and 0 means no
   * match.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activityWebsiteTranslationLayout, LAYOUT_ACTIVITYWEBSITETRANSLATION);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The two mappers returned here let data binding resolve layouts owned by those libraries as
    // well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.cynolor.analyticskit.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: LayoutIds.activityWebsiteTranslationLayout maps to 1; any other id yields 0, skips
    // the block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYWEBSITETRANSLATION: {
          // The tag must equal this exact string, otherwise an IllegalArgumentException reports
          // the tag received.
          if ("layout/activity_website_translation_0".equals(tag)) {
            return new ActivityWebsiteTranslationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_website_translation is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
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
    if (tag == null) {
      return 0;
    }
    // Unknown tags return 0, the same no-layout value used by the lookups above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private abstract static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/activity_website_translation_0", LayoutIds.activityWebsiteTranslationLayout);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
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
