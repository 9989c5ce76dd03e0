/*
 * Abstract data-binding base for a price view. It holds the price TextView and a ProViewModel,
 * which getSubscription returns and which stays null until assigned.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.cynolor.subscriptionuikit.viewmodel.ProViewModel;

public abstract class SubscriptionPriceBinding extends ViewDataBinding {
    public final TextView priceView;
    protected ProViewModel mSubscription;

    protected SubscriptionPriceBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView priceView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.priceView = priceView;
    }

    public abstract void setSubscription(ProViewModel subscription);

    public ProViewModel getSubscription() {
        return mSubscription;
    }
}
