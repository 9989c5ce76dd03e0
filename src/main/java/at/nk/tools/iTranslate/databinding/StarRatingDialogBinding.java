/*
 * Holds the text input and rating slider of the star rating dialog layout, and creates its binding
 * by inflating that layout and handing the view to StarRatingDialogBindingImpl.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import at.nk.tools.iTranslate.R;

/**
 * The star rating dialog: the five-step rating slider and the optional feedback text.
 */
public abstract class StarRatingDialogBinding extends NoVariablesBinding {
  @NonNull
  public final EditText input;

  @NonNull
  public final SeekBar ratingSlider;

  protected StarRatingDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
      , EditText input
      , SeekBar ratingSlider
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.input = input;
    this.ratingSlider = ratingSlider;
  }

  @NonNull
  public static StarRatingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates without attaching, so the parent only supplies layout params; attaching is done by
    // hand below.
    View view = inflater.inflate(R.layout.star_rating_dialog, root, false);
    // With attachToRoot set but a null root, the view simply stays detached.
    if (attachToRoot && root != null) {
      root.addView(view);
    }
    // No binding component is passed to the implementation.
    return new StarRatingDialogBindingImpl(null, view);
  }
}
