/*
 * Holds a root LinearLayout and the RecyclerView within it as final fields, set once by the
 * constructor that a subclass calls.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The dictionary section of a text translation: a list inside its root layout.
 */
public abstract class EntryListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The binding sets no adapter or layout manager on this list; whoever fills it must supply them.
   */
  @NonNull
  public final RecyclerView dictionaryList;

  protected EntryListBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout rootLayout
      , RecyclerView dictionaryList
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.dictionaryList = dictionaryList;
  }
}
