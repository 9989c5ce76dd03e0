/*
 * Abstract binding for a list row. It exposes the row's title, description and layout views and
 * holds the title, description and expanded values that subclasses store through the three
 * abstract setters; both strings may be null.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ListItemBinding extends ViewDataBinding {
  public final TextView description;

  public final TextView title;

  public final ConstraintLayout layout;

  protected String mDescription;

  protected String mTitle;

  /**
   * Stays false until a subclass stores a value from setExpanded.
   */
  protected boolean mExpanded;

  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, TextView title, ConstraintLayout layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.title = title;
    this.layout = layout;
  }

  public abstract void setDescription(@Nullable String description);

  public abstract void setExpanded(boolean expanded);

  public abstract void setTitle(@Nullable String title);
}
