/*
 * Holds the views of the dialect picker banner layout and creates this binding by inflating that
 * layout. The short inflate overload passes the library's default binding component to the longer
 * one. The longer one hands the item_dialect_picker_banner layout resource to the base class's
 * inflateInternal and returns the result typed as this class. The constructor stores the seven
 * views a concrete subclass resolves, and since every field is final each is set exactly once.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import at.nk.tools.iTranslate.R;

public abstract class ItemDialectPickerBannerBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView actionTextView;

  @NonNull
  public final ImageView iconImageView;

  /**
   * The local field count goes unchanged to the base class, which sizes its observed-field slots
   * from it; the seven views are stored in the order given, so a subclass must pass them in
   * exactly this order.
   */
  protected ItemDialectPickerBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, TextView titleTextView, TextView subtitleTextView,
      Space spacer, TextView actionTextView, ImageView iconImageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    this.titleTextView = titleTextView;
    this.subtitleTextView = subtitleTextView;
    this.spacer = spacer;
    this.actionTextView = actionTextView;
    this.iconImageView = iconImageView;
  }

  @NonNull
  public static ItemDialectPickerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDialectPickerBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDialectPickerBannerBinding>inflateInternal(inflater, R.layout.item_dialect_picker_banner, root, attachToRoot, component);
  }
}
