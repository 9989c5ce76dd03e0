/*
 * Abstract base for a dialect list row. It holds the row's views, handed in once by a subclass
 * constructor, and six protected values that a subclass copies into those views. Callers change
 * the row only through the six abstract setters, so the subclass decides when and how each view is
 * updated.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class DialectItemBaseBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final View separator;

  public final TextView primaryText;

  public final TextView secondaryText;

  public final Space spacer;

  public final TextView titleText;

  public final ImageView iconImage;

  /**
   * The six m-fields are written by the subclass setters and read back when the bindings run.
   * Until a setter is called they hold null or false.
   */
  protected String mSubtitle;

  protected boolean mUpdating;

  protected boolean mOffline;

  protected String mTitle;

  protected String mCaption;

  protected boolean mVisible;

  protected DialectItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View separator, TextView primaryText, TextView secondaryText, Space spacer,
      TextView titleText, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.separator = separator;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.spacer = spacer;
    this.titleText = titleText;
    this.iconImage = iconImage;
  }

  public abstract void setSubtitle(String subtitle);

  public abstract void setUpdating(boolean updating);

  public abstract void setOffline(boolean offline);

  public abstract void setTitle(String title);

  public abstract void setCaption(String caption);

  public abstract void setVisible(boolean visible);
}
