/*
 * Holds direct references to the views of a layout built around a LinearLayout container: the
 * container, fourteen TextViews and one ImageView are public final fields set once in the
 * constructor. A bindable VerbConjugations state is declared here, and a concrete subclass decides
 * through setState how that state is stored and shown in these views.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.privelio.itranslate.app.translation.VerbConjugations;

public abstract class ConversionBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  /**
   * Protected so the concrete subclass can store and read it; it starts null until a value is
   * stored.
   */
  @Bindable
  protected VerbConjugations mState;

  /**
   * The argument order must match the subclass's call; spinner and contentContainer are accepted
   * but not stored in any field here.
   */
  protected ConversionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView title, TextView subtitle, TextView description, TextView price,
      ImageView spinner, TextView detail, TextView note, TextView hint, TextView label, TextView value,
      TextView extra, TextView footer, TextView badge, TextView action, ImageView icon,
      LinearLayout contentContainer, TextView status) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = title;
    this.subtitleText = subtitle;
    this.descriptionText = description;
    this.priceText = price;
    this.detailText = detail;
    this.noteText = note;
    this.hintText = hint;
    this.labelText = label;
    this.valueText = value;
    this.extraText = extra;
    this.footerText = footer;
    this.badgeText = badge;
    this.actionText = action;
    this.icon = icon;
    this.statusText = status;
  }

  /**
   * Null is allowed; what a null state shows is left to the implementing class.
   */
  public abstract void setState(@Nullable VerbConjugations state);
}
