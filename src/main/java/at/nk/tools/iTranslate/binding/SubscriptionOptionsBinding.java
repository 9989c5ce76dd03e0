/*
 * Abstract binding for the subscription options layout. It keeps the content container, the
 * monthly, try and purchase buttons, the price text, the progress bar and the nested price
 * binding. It also holds two variables, an offer view model and a tracking object. Subclasses
 * implement both setters, and the getters return whatever value was last stored.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionOptionsBinding extends ViewDataBinding {
  public final ConstraintLayout content;

  public final Button monthly;

  public final TextView priceInfoTextView;

  /**
   * Null until a subclass's setTracking stores a value; getTracking returns it unchanged.
   */
  protected TextTrackable mTracking;

  public final ProgressBar progressBar;

  public final ImageButton purchaseButton;

  protected ProViewModel mOffer;

  /**
   * Binding of an included layout, so its views are reached through it rather than directly.
   */
  public final SubscriptionPriceBinding subscriptionPrice;

  public final Button tryButton;

  /**
   * Most of the views passed in are not stored here. The parameter order must match the order the
   * subclass uses when it casts the bindings array.
   */
  protected SubscriptionOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelInfoTextView, ImageView checkmarkFiveImageview,
      ImageView checkmarkFourImageview, ImageView checkmarkOneImageview,
      ImageView checkmarkThreeImageview, ImageView checkmarkTwoImageview,
      ConstraintLayout content, TextView listItemFiveTextview, TextView listItemFourTextview,
      TextView listItemOneTextview, TextView listItemThreeTextview, TextView listItemTwoTextview,
      Button monthly, TextView priceInfoTextView, ProgressBar progressBar,
      ImageButton purchaseButton, View spacingViewFour, View spacingViewOne,
      SubscriptionPriceBinding subscriptionPrice, TextView titleTextView, Button tryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.monthly = monthly;
    this.priceInfoTextView = priceInfoTextView;
    this.progressBar = progressBar;
    this.purchaseButton = purchaseButton;
    this.subscriptionPrice = subscriptionPrice;
    this.tryButton = tryButton;
  }

  public abstract void setTracking(TextTrackable tracking);

  public abstract void setOffer(ProViewModel offer);

    public TextTrackable getTracking() {
        return mTracking;
    }

    public ProViewModel getOffer() {
        return mOffer;
    }
}
