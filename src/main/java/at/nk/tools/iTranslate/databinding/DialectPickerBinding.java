/*
 * Exposes the views of a screen to callers: an app bar, a collapsing toolbar, a list view and the
 * binding of an included toolbar layout. A subclass passes each one in after locating it, and none
 * can be reassigned afterwards.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public abstract class DialectPickerBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final RecyclerView recyclerView;

  public final ToolbarBinding toolbar;

  protected DialectPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar, RecyclerView recyclerView,
      ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }
}
