/*
 * Abstract binding that holds the feedback row's container, title and two rating buttons in public
 * final fields, filled once by the constructor. It declares no variables and no binding logic.
 */
package at.nk.tools.iTranslate.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import com.google.android.material.button.MaterialButton;

/**
 * The rating row under a translation: its title, the thumbs up and down buttons and the thank-you
 * message.
 */
public abstract class RateTranslationFeedbackBinding extends NoVariablesBinding {
  @NonNull
  public final LinearLayout feedbackMessageContainer;

  @NonNull
  public final TextView ratingTitle;

  @NonNull
  public final MaterialButton thumbsDownButton;

  @NonNull
  public final MaterialButton thumbsUpButton;

  /**
   * Both buttons are MaterialButtons, so passing them in the wrong order still compiles. The down
   * button comes before the up button.
   */
  protected RateTranslationFeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount
      , LinearLayout feedbackMessageContainer
      , TextView ratingTitle
      , MaterialButton thumbsDownButton
      , MaterialButton thumbsUpButton
  ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.feedbackMessageContainer = feedbackMessageContainer;
    this.ratingTitle = ratingTitle;
    this.thumbsDownButton = thumbsDownButton;
    this.thumbsUpButton = thumbsUpButton;
  }
}
