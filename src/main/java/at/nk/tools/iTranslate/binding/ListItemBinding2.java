/*
 * Holds the three views of a list row, a leading image, a text label and a trailing chevron image,
 * as public final fields fixed at construction, with no bindable variables.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView chevron;

  /**
   * The parameters map in order to icon, label and chevron.
   */
  protected ListItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView listItemImageview, TextView listItemTextview, ImageView listItemChevron) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = listItemImageview;
    this.label = listItemTextview;
    this.chevron = listItemChevron;
  }
}
