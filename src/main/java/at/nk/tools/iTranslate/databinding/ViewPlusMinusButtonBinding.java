/*
 * Wraps the plus/minus layout: a LinearLayout root holding a decrement button and an increment
 * button, both found by id. inflate builds the view tree, adds it to the parent if asked, and
 * passes the root to bind. bind either returns a binding with both buttons or throws, naming the
 * first id it could not find.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import at.nk.tools.iTranslate.R;

/**
 * View binding of view_plus_minus_button: a pair of step buttons.
 */
public final class ViewPlusMinusButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button decrementButton;

  @NonNull
  public final Button incrementButton;

  private ViewPlusMinusButtonBinding(@NonNull LinearLayout rootView, @NonNull Button decrementButton, @NonNull Button incrementButton) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.incrementButton = incrementButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlusMinusButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout_ attributes are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlusMinusButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so the inflater returns the layout root; it is added to
    // the parent by hand when asked.
    View root = inflater.inflate(R.layout.view_plus_minus_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlusMinusButtonBinding bind(@NonNull View rootView) {
    // The id of the first view that is missing, reported in the exception below.
    int id;
    // The decrement button is looked up first, so when both buttons are missing the message names
    // decrement_button.
    missingId: {
      id = R.id.decrement_button;
      Button decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.increment_button;
      Button incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException, even when both
      // buttons were found.
      return new ViewPlusMinusButtonBinding((LinearLayout) rootView, decrementButton, incrementButton);
    }
    // The id is turned into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
