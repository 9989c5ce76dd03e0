/*
 * Abstract binding for the dictionary item layout that exposes its badge Button and its meaning
 * RecyclerView. The static inflate methods create a binding directly from that layout resource.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import at.nk.tools.iTranslate.R;

public abstract class DictionaryItemBinding extends ViewDataBinding {
  public final Button badgeButton;

  public final RecyclerView meaningList;

  protected DictionaryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button badgeButton, RecyclerView meaningList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeButton = badgeButton;
    this.meaningList = meaningList;
  }

  public static DictionaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes on the default binding component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static DictionaryItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal inflates R.layout.item_text_translation_dictionary. When attachToRoot is
    // false, the new view is not added to root, and root only supplies the layout parameters.
    return ViewDataBinding.<DictionaryItemBinding>inflateInternal(inflater, R.layout.item_text_translation_dictionary, root, attachToRoot, component);
  }
}
