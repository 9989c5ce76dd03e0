/*
 * Abstract data-binding base for a subscription screen. It exposes the root, the action and
 * secondary buttons, the progress bar, the close button and the included price-footer binding as
 * public fields. It also holds the view model and tracking object that the layout binds. The two
 * abstract setters are left to subclasses; the getters return the protected fields, which stay
 * null until something assigns them.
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

public abstract class SubscriptionBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final Button actionButton;
    public final ProgressBar progressBar;
    public final ImageButton closeButton;
    public final SubscriptionPriceBinding termsFooter;
    public final Button secondaryButton;
    /**
     * Protected so subclass setters can assign it; getSubscription reads it.
     */
    protected ProViewModel mSubscription;
    protected TextTrackable mTracking;

    protected SubscriptionBinding2(Object _bindingComponent, View _root, int _localFieldCount, ImageView circleMedium, ImageView circleLarge, ImageView iconImageView, ImageView closeButtonDivider, ConstraintLayout rootLayout, TextView titleTextView, TextView beenTogetherTextView, TextView mediumCircleText, TextView largeCircleText, Button actionButton, ProgressBar progressBar, ImageButton closeButton, View priceItemsDivider, View verticalDivider, SubscriptionPriceBinding termsFooter, TextView cancelAnyTimeText, Button secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.closeButton = closeButton;
        this.termsFooter = termsFooter;
        this.secondaryButton = secondaryButton;
    }

    public abstract void setTracking(TextTrackable tracking);

    public abstract void setSubscription(ProViewModel viewModel);

    public ProViewModel getSubscription() {
        return mSubscription;
    }

    public TextTrackable getTracking() {
        return mTracking;
    }
}
