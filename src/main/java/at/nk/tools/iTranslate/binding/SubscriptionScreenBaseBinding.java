/*
 * Base class for the subscription screen layout. It exposes its title, restore and close buttons,
 * the included price footer binding and a text view as final fields. It also holds two variables,
 * a TextTrackable tracker and a ProViewModel. Subclasses implement the setters to mark them dirty
 * and rebind, and the getters here return the current values.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionScreenBaseBinding extends ViewDataBinding {

    /**
     * Set by a subclass's setTracker. It stays null until then.
     */
    protected TextTrackable mTracker;

    public final TextView title;
    public final Button restoreButton;
    public final ImageButton closeButton;
    /**
     * The binding of an included layout, not a view. Subclasses must forward lifecycle and rebinds
     * to it.
     */
    public final SubscriptionPriceBinding footer;
    public final TextView cancelAnyTimeText;

    protected SubscriptionScreenBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
              , TextView title
              , TextView noCommitmentText
              , Button restoreButton
              , TextView subtitle
              , ImageButton closeButton
              , SubscriptionPriceBinding footer
              , TextView termsTextView
              , TextView cancelAnyTimeText
            ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.restoreButton = restoreButton;
        this.closeButton = closeButton;
        this.footer = footer;
        this.cancelAnyTimeText = cancelAnyTimeText;
    }

    public abstract void setTracker(TextTrackable Tracker) ;

    public abstract void setSubscription(ProViewModel Subscription) ;

    /**
     * The current view model. Subclasses read it during rebinds and clicks, and it may be null.
     */
    protected ProViewModel mSubscription;

    /**
     * Returns the stored value without triggering any binding work.
     */
    public TextTrackable getTracker() {
        return mTracker;
    }

    public ProViewModel getSubscription() {
        return mSubscription;
    }
}
