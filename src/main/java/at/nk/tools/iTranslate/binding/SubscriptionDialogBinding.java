/*
 * Abstract data-binding base for a subscription dialog. It exposes the title, action button, close
 * button, a subtitle and a nested SubscriptionPriceBinding. It also holds a ProViewModel and a
 * TextTrackable, whose setters subclasses implement and which callers read back through the
 * getters.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.foundationkit.tracking.TextTrackable;
import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionDialogBinding extends ViewDataBinding {
    public final TextView titleView;
    public final Button actionButton;
    public final ImageButton closeButton;
    public final SubscriptionPriceBinding priceBinding;
    public final TextView subtitleView;
    /**
     * Both fields are null until assigned; the getters return them as they are, null included.
     */
    protected ProViewModel mSubscription;
    protected TextTrackable mTracker;

    protected SubscriptionDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleView, TextView title2View, Button actionButton, TextView subtitleView, ImageButton closeButton, SubscriptionPriceBinding priceBinding, TextView textView, TextView subtitleView2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.closeButton = closeButton;
        this.priceBinding = priceBinding;
        this.subtitleView = subtitleView2;
    }

    public abstract void setSubscription(ProViewModel subscription);

    public abstract void setTracker(TextTrackable tracker);

    public ProViewModel getSubscription() {
        return mSubscription;
    }

    public TextTrackable getTracker() {
        return mTracker;
    }
}
