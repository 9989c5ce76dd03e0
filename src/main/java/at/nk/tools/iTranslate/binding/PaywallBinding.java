/*
 * Abstract binding for a paywall screen. It keeps twelve of the views passed to its constructor as
 * public fields and holds a ProViewModel and a TextTrackable for subclasses to bind. Subclasses
 * implement setSubscription and setTracking, and the two getters return whatever those fields
 * currently hold.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class PaywallBinding extends ViewDataBinding {
  public final TextView headline;

  public final TextView priceText;

  public final ScrollView scrollView;

  public final Button actionButton;

  public final TextView periodText;

  public final TextView trialText;

  public final ImageView logoImage;

  public final TextView legalText;

  public final RelativeLayout footerLayout;

  public final TextView footerText;

  public final FrameLayout container;

  public final TextView subtitle;

  protected ProViewModel mSubscription;

  protected TextTrackable mTracking;

  protected PaywallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView headline, FrameLayout headerLayout, TextView priceText, ImageView closeImage,
      ScrollView scrollView, Button actionButton, TextView subtitleText, TextView periodText,
      TextView trialText, TextView featureText1, TextView featureText2, TextView featureText3,
      TextView featureText4, TextView featureText5, TextView featureText6, ImageView logoImage,
      TextView legalText, RelativeLayout footerLayout, TextView footerText,
      ImageView backgroundImage) {
    // Only the views assigned below are kept as fields; the remaining constructor parameters are
    // not stored on this type.
    super(_bindingComponent, _root, _localFieldCount);
    this.headline = headline;
    this.priceText = priceText;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.periodText = periodText;
    this.trialText = trialText;
    this.logoImage = logoImage;
    this.legalText = legalText;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    // The headerLayout parameter is exposed as container and subtitleText as subtitle, so callers
    // must use these field names, not the parameter names.
    this.container = headerLayout;
    this.subtitle = subtitleText;
  }

  public abstract void setSubscription(@Nullable ProViewModel subscription);

  public abstract void setTracking(@Nullable TextTrackable tracking);

    /**
     * Returns mSubscription as it stands, which is null until a subclass assigns it.
     */
    public ProViewModel getSubscription() {
        return mSubscription;
    }

    /**
     * Likewise returns mTracking unchanged, which is null until a subclass assigns it.
     */
    public TextTrackable getTracking() {
        return mTracking;
    }
}
