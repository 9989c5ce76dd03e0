/*
 * Wraps an inflated dialect row: inflate creates the view tree and bind looks up each required
 * child by id, either building the binding or failing with the first id it could not find. The
 * root itself serves as rootLayout, and the pack status area gets a nested binding reached through
 * offlinePackStatus.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.nk.tools.iTranslate.R;

/**
 * View binding of item_dialect_picker: a dialect row of the dialect picker with its pack status.
 */
public final class DialectPickerItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final ImageView iconMore;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView secondaryButton;

  @NonNull
  public final ViewOfflinePackStatusBinding offlinePackStatus;

  private DialectPickerItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImageView, @NonNull ImageView iconMore, @NonNull LinearLayout rootLayout, @NonNull TextView secondaryButton, @NonNull ViewOfflinePackStatusBinding offlinePackStatus) {
    this.rootView = rootView;
    this.iconImageView = iconImageView;
    this.iconMore = iconMore;
    this.rootLayout = rootLayout;
    this.secondaryButton = secondaryButton;
    this.offlinePackStatus = offlinePackStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialectPickerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater ignores the root's layout_ attributes, and the row stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialectPickerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here: with attach true the inflater would return the parent, and bind would
    // search the wrong tree. A given parent still supplies layout params; attachToParent with a
    // null parent throws on addView.
    View root = inflater.inflate(R.layout.item_dialect_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialectPickerItemBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing, reported in the exception below.
    int id;
    missingId: {
      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = ViewBindings.findChildViewById(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.secondary_button;
      TextView secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.offline_pack_status;
      View offlinePackStatusView = ViewBindings.findChildViewById(rootView, id);
      if (offlinePackStatusView == null) {
        break missingId;
      }
      // Only the status container is checked here; its inner views are left to
      // ViewOfflinePackStatusBinding.bind.
      ViewOfflinePackStatusBinding offlinePackStatus = ViewOfflinePackStatusBinding.bind(offlinePackStatusView);

      return new DialectPickerItemBinding((LinearLayout) rootView, iconImageView, iconMore, rootLayout, secondaryButton, offlinePackStatus);
    }
    // Reached only through a break; getResourceName turns id into its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
