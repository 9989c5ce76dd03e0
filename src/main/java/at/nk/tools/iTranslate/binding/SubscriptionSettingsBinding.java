/*
 * Abstract data-binding base for a subscription settings layout, exposing its three buttons,
 * scroll view and details text field as public final fields; it declares no bound variables.
 */
package at.nk.tools.iTranslate.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

public abstract class SubscriptionSettingsBinding extends ViewDataBinding {
    public final Button checkSandboxStatusButton;
    public final Button fetchSubscriptionsButton;
    public final ScrollView scrollView;
    public final Button shareButton;
    public final EditText subscriptionDetails;

    /**
     * Parameter names differ from the field names; each is stored in the field of the same role,
     * for example share goes to shareButton.
     */
    protected SubscriptionSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, Button buttonCheckSandboxStatus, Button fetchSubscriptions, ScrollView scrollView, Button share, EditText subscriptionDetails) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkSandboxStatusButton = buttonCheckSandboxStatus;
        this.fetchSubscriptionsButton = fetchSubscriptions;
        this.scrollView = scrollView;
        this.shareButton = share;
        this.subscriptionDetails = subscriptionDetails;
    }
}
