package at.nk.tools.iTranslate.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The feedback footer of a translation: the included rating row and the included button that asks
 * for a better translation.
 */
public abstract class TextTranslationFeedbackBinding extends ViewDataBinding {
  @NonNull
  public final SingleButtonBinding2 contribution;

  @NonNull
  public final RateTranslationFeedbackBinding rating;

  protected TextTranslationFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
      , SingleButtonBinding2 contribution
      , RateTranslationFeedbackBinding rating
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contribution = contribution;
    this.rating = rating;
  }
}
